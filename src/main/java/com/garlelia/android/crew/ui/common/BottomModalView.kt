/*
 * A FrameLayout holding the inflated bottom_modal layout, which callers configure one element at a
 * time: a title, an icon shown as text, as a drawable resource or as a loaded image, an optional
 * colored action button, and an optional text input. Each element stays as set until another call
 * changes it. Input submission goes through handleDoneAction, which passes the typed text to the
 * listener given to showInput.
 */
package com.garlelia.android.crew.ui.common

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.text.InputType
import android.text.TextUtils
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingUtil
import app.avatar.ColorResolver
import app.databinding.BottomModalBaseBinding
import app.image.GlideImageLoader
import com.garlelia.android.crew.R
import com.garlelia.android.crew.objects.UserTip

class BottomModalView @JvmOverloads constructor(
  context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

  private val binding: BottomModalBaseBinding =
      DataBindingUtil.inflate(
          LayoutInflater.from(context),
          R.layout.bottom_modal,
          this,
          true
      )

  /**
   * Treats either the IME done action or an Enter key event as submission and consumes it; event
   * is null for plain IME actions, hence the safe call. It relies on showInput, which sets
   * onDonePressedListener in the same call that attaches this handler.
   */
  private val handleDoneAction = TextView.OnEditorActionListener { textView, actionId, event ->
    if (actionId == EditorInfo.IME_ACTION_DONE || event?.keyCode == KeyEvent.KEYCODE_ENTER) {
      onDonePressedListener.onDone(binding.inputEditText.text.toString())
      return@OnEditorActionListener true
    } else {
      return@OnEditorActionListener false
    }
  }

  private lateinit var onDonePressedListener: OnDonePressedListener

  interface OnActionClickListener {
    fun onActionClick(action: UserTip.Action)
  }

  interface OnDonePressedListener {
    fun onDone(text: String)
  }

  fun showAction(action: UserTip.Action, listener: OnActionClickListener) {
    val context = context
    val actionLabel = action.label
    // Colors come from the action through ColorResolver, with R.color.crew_teal passed for the
    // text and R.color.light for the background.
    val textColor = ColorResolver.resolveColor(action.labelColor, R.color.crew_teal, context)
    val backgroundColor =
        ColorResolver.resolveColor(action.buttonColor, R.color.light, context)
    binding.actionButton.setText(actionLabel)
    binding.actionButton.setTextColor(textColor)
    val actionButtonBackground = binding.actionButton.background
    // SRC_ATOP paints the color only where the existing background drawable is opaque, so the
    // button keeps its shape while taking the new color.
    actionButtonBackground.colorFilter =
        PorterDuffColorFilter(backgroundColor, PorterDuff.Mode.SRC_ATOP)
    ViewCompat.setBackground(binding.actionButton, actionButtonBackground)
    binding.actionButton.setOnClickListener { v ->
      listener.onActionClick(
          action
      )
    }
    binding.actionButton.visibility = VISIBLE
  }

  fun showIconText(iconText: String) {
    // The text and image icon views are kept mutually exclusive: each show method makes one
    // visible and hides the other.
    binding.iconImageText.visibility = VISIBLE
    binding.iconImage.visibility = GONE
    binding.iconImageText.text = iconText
  }

  fun showIconResource(@DrawableRes iconRes: Int) {
    binding.iconImageText.visibility = GONE
    binding.iconImage.visibility = VISIBLE
    binding.iconImage.setImageResource(iconRes)
  }

  fun showIconImage(iconPublicId: String) {
    binding.iconImageText.visibility = GONE
    binding.iconImage.visibility = VISIBLE
    GlideImageLoader.loadPublicId(iconPublicId, binding.iconImage)
  }

  fun showInput(@StringRes inputHint: Int, onDonePressedListener: OnDonePressedListener) {
    binding.inputEditText.setHint(inputHint)
    binding.inputEditText.visibility = VISIBLE
    binding.inputEditText.setOnEditorActionListener(handleDoneAction)
    binding.inputEditText.requestFocus()
    this.onDonePressedListener = onDonePressedListener
  }

  fun setInput(input: String?) {
    binding.inputEditText.setText(input)
    // TextUtils.isEmpty is true for null, so the !! below only runs on non-empty input; the cursor
    // moves to the end, for example index 3 for abc.
    if (!TextUtils.isEmpty(input)) {
      binding.inputEditText.setSelection(input!!.length)
    }
  }

  fun hideAction() {
    binding.actionButton.visibility = GONE
  }

  fun enableWordCapitalization() {
    // Assigns the text class with the flag as the whole input type, replacing any earlier value.
    binding.inputEditText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS
  }

  fun setTitleRes(@StringRes titleRes: Int) {
    binding.messageText.setText(titleRes)
  }

  fun setTitle(title: String) {
    binding.messageText.text = title
  }
}

/*
 * A settings row that inflates a title, a subtitle and a switch into itself, and passes its
 * enabled state and change listening on to the switch. The listener given to it is also kept in
 * changeListener. That lets checkSilently and uncheckSilently detach the listener, flip the switch
 * and reattach it, so a change made in code is never reported to the listener.
 */
package com.garlelia.android.crew.ui.profile

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.appcompat.widget.SwitchCompat

import com.garlelia.android.crew.R

class OptionToggleWithSubtitle @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0) : LinearLayout(context, attributeSet, defStyle) {

  /**
   * Holds the last listener passed in so the silent methods can restore it; it stays null until
   * setOnCheckedChangeListener is called, and until then the silent methods reattach null.
   */
  private var changeListener: CompoundButton.OnCheckedChangeListener? = null
  private val itemSubtitle: TextView
  private val itemTitle: TextView
  private val toggleButton: SwitchCompat

  init {
    val view = LayoutInflater.from(context).inflate(R.layout.option_toggle_with_subtitle, this, true)
    itemTitle = view.findViewById(R.id.option_toggle_with_subtitle_title_text_view)
    itemSubtitle = view.findViewById(R.id.option_toggle_with_subtitle_subtitle)
    toggleButton = view.findViewById(R.id.option_toggle_with_subtitle_toggle_button)
  }

  fun uncheckSilently() {
    toggleButton.setOnCheckedChangeListener(null)
    toggleButton.isChecked = false
    toggleButton.setOnCheckedChangeListener(changeListener)
  }

  fun checkSilently() {
    toggleButton.setOnCheckedChangeListener(null)
    toggleButton.isChecked = true
    toggleButton.setOnCheckedChangeListener(changeListener)
  }

  /**
   * Enabling a LinearLayout does not pass down to its children, so the switch is updated directly;
   * without this a disabled row would still have a clickable switch.
   */
  override fun setEnabled(enabled: Boolean) {
    toggleButton.isEnabled = enabled
    super.setEnabled(enabled)
  }

  fun setOnCheckedChangeListener(listener: CompoundButton.OnCheckedChangeListener) {
    changeListener = listener
    toggleButton.setOnCheckedChangeListener(listener)
  }

  fun setSubtitle(@StringRes resId: Int) {
    itemSubtitle.setText(resId)
  }

  fun setTitle(@StringRes resId: Int) {
    itemTitle.setText(resId)
  }
}

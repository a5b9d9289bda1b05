/*
 * A settings row with a title and a switch, plus a secondary area holding a subtitle and a value
 * text. The secondary area's visibility follows the checked state set through
 * checkAndShowSecondary and uncheckAndHideSecondary. Those two methods detach the stored listener
 * around the state change, so a change made in code does not call it. showTimePicker chains two
 * 12-hour time dialogs: the first picks the start time and hands it to a TimeSetForwarder, which
 * opens the second dialog for the end time and then passes all four values to the TimeSetCallback.
 */
package com.garlelia.android.crew.ui.profile

import android.app.TimePickerDialog
import android.content.Context
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.TimePicker

import androidx.annotation.StringRes
import androidx.appcompat.widget.SwitchCompat

import com.garlelia.android.crew.R

class OptionToggleWithTimeRangePicker @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : LinearLayout(context, attrs, defStyle) {

  /**
   * Listener to get the result of a time set from the [showTimePicker] method.
   */
  interface TimeSetCallback {
    fun onTimeSet(startHour: Int, startMinute: Int, endHour: Int, endMinute: Int)
  }

  /**
   * Kept so the check methods can reattach it after detaching; it stays null until
   * setOnCheckedChangeListener is called.
   */
  private var changeListener: CompoundButton.OnCheckedChangeListener? = null
  private val itemTitle: TextView
  private val toggleButton: SwitchCompat
  private val secondaryView: RelativeLayout
  private val itemSubtitle: TextView
  private val itemValueText: TextView

  init {
    val view = LayoutInflater.from(context).inflate(R.layout.option_toggle_with_detail, this, true)
    itemTitle = view.findViewById(R.id.option_toggle_title_text_view)
    toggleButton = view.findViewById(R.id.option_toggle_switch)
    secondaryView = view.findViewById(R.id.option_toggle_with_detail_secondary_view)
    itemSubtitle = view.findViewById(R.id.option_toggle_with_detail_subtitle_text_view)
    itemValueText = view.findViewById(R.id.option_toggle_with_detail_value_text_view)
  }

  /**
   * The start values seed the first dialog and the end values seed the second. The callback fires
   * only after both dialogs are confirmed, so cancelling either one reports nothing.
   */
  fun showTimePicker(startHour: Int, startMinute: Int, endHour: Int, endMinute: Int, callback: TimeSetCallback) {
    val themedContext = ContextThemeWrapper(context, R.style.DialogTheme)
    val timeSetListener = TimeSetForwarder(endHour, endMinute, context, callback)
    val dialog1 = TimePickerDialog(themedContext, timeSetListener, startHour, startMinute, false)
    dialog1.show()
  }

  fun uncheckAndHideSecondary() {
    toggleButton.setOnCheckedChangeListener(null)
    toggleButton.isChecked = false
    toggleButton.setOnCheckedChangeListener(changeListener)
    secondaryView.visibility = View.GONE
  }

  fun checkAndShowSecondary() {
    toggleButton.setOnCheckedChangeListener(null)
    toggleButton.isChecked = true
    toggleButton.setOnCheckedChangeListener(changeListener)
    secondaryView.visibility = View.VISIBLE
  }

  /**
   * Disabling also collapses the secondary area, but enabling does not reopen it; callers bring it
   * back with checkAndShowSecondary.
   */
  override fun setEnabled(enabled: Boolean) {
    toggleButton.isEnabled = enabled
    if (!enabled) {
      secondaryView.visibility = View.GONE
    }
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

  fun setValue(text: String) {
    itemValueText.text = text
  }

  fun setDetailOnClickListener(listener: OnClickListener) {
    secondaryView.setOnClickListener(listener)
  }

  /**
   * Receives the start time and then asks for the end time before reporting both to the callback.
   */
  private class TimeSetForwarder(
      private val hour: Int, private val minute: Int, private val mContext: Context,
      private val mCallback: OptionToggleWithTimeRangePicker.TimeSetCallback
  ) : TimePickerDialog.OnTimeSetListener {

    // Only the first start time opens the end time picker
    private var timeSetHandled = false

    /**
     * The start values are captured by the lambda below and reported together with the chosen end
     * time; for example, a start of 9:30 followed by an end of 17:00 arrives as (9, 30, 17, 0).
     */
    override fun onTimeSet(timePicker: TimePicker, startHour: Int, startMinute: Int) {
      if (timeSetHandled) {
        return
      }

      timeSetHandled = true
      val themedContext = ContextThemeWrapper(mContext, R.style.DialogTheme)
      val timeSetListener = TimePickerDialog.OnTimeSetListener { picker, endHour, endMinute ->
        mCallback.onTimeSet(startHour, startMinute, endHour, endMinute)
      }
      // hour and minute are the end time passed into showTimePicker, used only as the second
      // dialog's initial selection.
      val dialog = TimePickerDialog(themedContext, timeSetListener, hour, minute, false)
      dialog.show()
    }
  }
}

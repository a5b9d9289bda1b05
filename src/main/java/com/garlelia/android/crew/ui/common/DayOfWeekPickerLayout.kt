/*
 * Shows seven toggle buttons, one per weekday, each labelled with the first two characters of a
 * locale-formatted weekday abbreviation. It translates between their checked states and Joda day
 * numbers, Monday 1 through Sunday 7. Callers write the selection with setSelectedDays and read it
 * with getCheckedDays or hasSelectedDays. A click on any button only tells the registered listener
 * that something changed, so the listener must read the days back itself. Setting the selection in
 * code triggers no click and therefore no listener call.
 */
package com.garlelia.android.crew.ui.common

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.IdRes
import com.garlelia.android.crew.R
import app.util3.DateTimeHelper
import com.google.common.collect.ImmutableList
import logging.Logger
import logging.LoggerProvider
import org.joda.time.DateTime
import java.util.ArrayList
import java.util.Locale

class DayOfWeekPickerLayout @JvmOverloads constructor(
  context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), View.OnClickListener {

  private var listener: OnDaysOfWeekSelectionListener? = null
  /**
   * Used only by clearSelection; the per-day methods list their ID and day-number pairs
   * themselves.
   */
  private val buttonIds: ImmutableList<Int>

  init {
    LayoutInflater.from(context)
      .inflate(R.layout.pick_weekday_layout, this)
    val locale = Locale.getDefault()
    buttonIds = ImmutableList.of(R.id.sunday, R.id.monday, R.id.tuesday, R.id.wednesday, R.id.thursday, R.id.friday, R.id.saturday)
    setupDayButton(R.id.sunday, 7, locale)
    setupDayButton(R.id.monday, 1, locale)
    setupDayButton(R.id.tuesday, 2, locale)
    setupDayButton(R.id.wednesday, 3, locale)
    setupDayButton(R.id.thursday, 4, locale)
    setupDayButton(R.id.friday, 5, locale)
    setupDayButton(R.id.saturday, 6, locale)
  }

  private fun collectChecked(@IdRes buttonId: Int, dayOfWeek: Int, checkedDays: MutableList<Int>) {
    val button = findViewById<TypefacedToggleButton>(buttonId)
    if (button.isChecked) {
      checkedDays.add(dayOfWeek)
    }
  }

  private fun setupDayButton(buttonId: Int, dayOfWeek: Int, locale: Locale) {
    // Only the weekday of this date matters; it takes today's date in the default zone and moves
    // to the given day within the same week.
    val weekdayTemplate = DateTime().withDayOfWeek(dayOfWeek)
    val abbrevWeekday = DateTimeHelper.WEEKDAY_ABBREV_FORMAT
      .withLocale(locale)
      .print(weekdayTemplate)
    // Throws if the abbreviation is shorter than two characters; an abbreviation like Mon becomes
    // Mo.
    val letter = abbrevWeekday.substring(0, 2)
    val button = findDayButton(buttonId)
    // The toggle style's own on/off texts would replace the letter whenever the day is checked.
    button.textOn = letter
    button.textOff = letter
    button.text = letter
    button.setOnClickListener(this)
  }

  private fun clearSelection() {
    for (id in buttonIds) {
      val button = findDayButton(id)
      button.isChecked = false
    }
  }

  private fun restoreDayState(
    @IdRes buttonId: Int,
    dayOfWeek: Int,
    daysOfWeek: List<Int>
  ) {
    val daySelected = daysOfWeek.contains(dayOfWeek)
    val button = findDayButton(buttonId)
    button.isChecked = daySelected
  }

  fun getCheckedDays(): Array<Int> {
    val checkedDays: MutableList<Int> = ArrayList()
    // Days are collected Sunday first, so with Sunday and Wednesday checked the result is [7, 3].
    collectChecked(R.id.sunday, 7, checkedDays)
    collectChecked(R.id.monday, 1, checkedDays)
    collectChecked(R.id.tuesday, 2, checkedDays)
    collectChecked(R.id.wednesday, 3, checkedDays)
    collectChecked(R.id.thursday, 4, checkedDays)
    collectChecked(R.id.friday, 5, checkedDays)
    collectChecked(R.id.saturday, 6, checkedDays)
    return checkedDays.toTypedArray()
  }

  fun hasSelectedDays(): Boolean = getCheckedDays().isNotEmpty()

  override fun onClick(button: View) {
    val onSelectionChangedListener = listener
    if (onSelectionChangedListener == null) {
      // Without a listener, the click is only logged.
      LOG.warning("no listener to send events to", TAG)
      return
    }
    listener?.onSelectionChanged()
  }

  /**
   * Null unchecks every button; otherwise each button is checked exactly when its day number is in
   * the array, so an empty array also clears everything and numbers outside 1 to 7 are ignored.
   */
  fun setSelectedDays(daysOfWeek: Array<Int>?) {
    if (daysOfWeek == null) {
      clearSelection()
      return
    }
    val daysOfWeekList = daysOfWeek.toList()
    restoreDayState(R.id.sunday, 7, daysOfWeekList)
    restoreDayState(R.id.monday, 1, daysOfWeekList)
    restoreDayState(R.id.tuesday, 2, daysOfWeekList)
    restoreDayState(R.id.wednesday, 3, daysOfWeekList)
    restoreDayState(R.id.thursday, 4, daysOfWeekList)
    restoreDayState(R.id.friday, 5, daysOfWeekList)
    restoreDayState(R.id.saturday, 6, daysOfWeekList)
  }

  private fun findDayButton(buttonId: Int): TypefacedToggleButton {
    return findViewById<View>(buttonId) as TypefacedToggleButton
  }

  interface OnDaysOfWeekSelectionListener {

    /**
     * Called when the selection of days changes
     *
     */
    fun onSelectionChanged()
  }

  fun setDaysOfWeekSelectionListener(listener: OnDaysOfWeekSelectionListener) {
    this.listener = listener
  }

  companion object {
    private val LOG: Logger = LoggerProvider.LOGGER.get()
    private const val TAG = "PickWeekDayLayout"
  }

}

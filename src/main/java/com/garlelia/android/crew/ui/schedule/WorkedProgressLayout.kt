/*
 * Shows worked time against a total as two text labels and a progress bar, in a FrameLayout
 * inflated from worked_progress. All four public setters pass through updateLabels, giving null
 * for any side they do not supply. A null side is shown as "?" and resets the bar to 0. The inputs
 * are milliseconds despite the parameter names, and they are converted to whole hours for display.
 */
package com.garlelia.android.crew.ui.schedule

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.garlelia.android.crew.R
import java.util.concurrent.TimeUnit
import kotlin.math.floor

class WorkedProgressLayout @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

  private val hoursWorkedText: TextView

  private val hoursWeekText: TextView

  private val progressBar: ProgressBar

  init {
    LayoutInflater.from(context).inflate(R.layout.worked_progress, this)

    hoursWorkedText = findViewById(R.id.worked_progress_hours_worked)
    hoursWeekText = findViewById(R.id.worked_progress_hours_week)
    progressBar = findViewById(R.id.worked_progress_bar)
  }

  /**
   * Hours are truncated, not rounded: 9,000,000 ms (2.5 h) shows as 2.
   */
  private fun updateLabels(hoursWorked: Long?, totalHours: Long?) {
    val hoursWorkedString =
      if (hoursWorked == null) {
        context.getString(R.string.number_hours, "?")
      } else {
        context.getString(
          R.string.number_hours,
          TimeUnit.MILLISECONDS.toHours(hoursWorked).toString()
        )
      }

    val totalHoursString =
      if (totalHours == null) {
        context.getString(R.string.out_of_number, "?")
      } else {
        context.getString(
          R.string.out_of_number,
          TimeUnit.MILLISECONDS.toHours(totalHours).toString()
        )
      }

    hoursWorkedText.text = hoursWorkedString
    hoursWeekText.text = totalHoursString

    // The bar needs both values; if either is missing it drops to 0 instead of keeping an earlier
    // percentage.
    if (hoursWorked != null && totalHours != null) {
      val percent = calculatePercent(hoursWorked, totalHours)
      progressBar.progress = percent
    } else {
      progressBar.progress = 0
    }
  }

  fun setWorkedAndTotal(hoursWorked: Long, totalHours: Long) {
    updateLabels(hoursWorked, totalHours)
  }

  fun setWorkedHours(hoursWorked: Long) {
    updateLabels(hoursWorked = hoursWorked, totalHours = null)
  }

  fun setTotalHours(totalHours: Long) {
    updateLabels(hoursWorked = null, totalHours = totalHours)
  }

  fun clearHours() {
    updateLabels(hoursWorked = null, totalHours = null)
  }

  companion object {
    /**
     * Uses the raw millisecond values, so label truncation does not affect the percent: 9,000,000
     * of 36,000,000 gives 25.0, which floors to 25. A zero total divides by zero in floating
     * point: a positive worked value gives Int.MAX_VALUE, while zero worked gives NaN, which
     * converts to 0.
     */
    fun calculatePercent(hoursWorked: Long, totalHours: Long): Int {
      val percentWorked = hoursWorked.toDouble() / totalHours.toDouble() * 100
      return floor(percentWorked).toInt()
    }
  }
}

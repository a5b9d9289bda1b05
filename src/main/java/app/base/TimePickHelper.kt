/*
 * Shows a time picker dialog preset to the hour and minute of a TimePickItem's time in a given
 * time zone. showTimePicker creates the fragment and sets the hour and minute before calling show,
 * and onCreateDialog reads those values when it builds the dialog. The time the user picks is sent
 * to the supplied OnTimeSetListener.
 */
package app.base

import android.annotation.SuppressLint
import android.app.Dialog
import android.app.TimePickerDialog
import android.os.Bundle
import android.text.format.DateFormat
import android.view.ContextThemeWrapper
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.FragmentManager
import com.garlelia.android.crew.R
import app.util3.DateTimeHelper
import com.garlelia.android.crew.ui.common.pickitems.TimePickItem
import org.joda.time.DateTimeZone

object TimePickHelper {
    private fun setTimeOnFragment(fragment: TimePickFragment, item: TimePickItem, userTimezone: DateTimeZone) {

        // Converts item.timeValue to a time of day in the given zone; only the hour and minute are
        // kept, so any seconds are dropped.
        val localTime = DateTimeHelper.toDateTimeOfDay(item.timeValue, userTimezone)
        val hourOfDay = localTime.hourOfDay
        val minuteOfHour = localTime.minuteOfHour

        fragment.setHour(hourOfDay)
        fragment.setMinute(minuteOfHour)
    }

    @JvmStatic
    fun showTimePicker(timePickItem: TimePickItem, timeSetListener: TimePickerDialog.OnTimeSetListener, supportFragmentManager: FragmentManager, orgOrItemOrDeviceDateTimeZone: DateTimeZone) {
        val timePicker = TimePickFragment(timeSetListener)
        setTimeOnFragment(timePicker, timePickItem, orgOrItemOrDeviceDateTimeZone)
        // The fragment is added under the tag "timePicker".
        timePicker.show(supportFragmentManager, "timePicker")
    }

    /**
     * The hour and minute are kept in plain fields, not in fragment arguments, so they must be set
     * before the dialog is created.
     */
    class TimePickFragment @SuppressLint("ValidFragment") constructor(private val mOnTimeSetCallBack: TimePickerDialog.OnTimeSetListener) : AppCompatDialogFragment() {
        private var hour: Int = 0
        private var minute: Int = 0

        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            val activity = this.activity
            // The clock style follows the device's 12- or 24-hour setting.
            val is24Hour = DateFormat.is24HourFormat(activity)
            // Wraps the activity so that the picker uses DialogTheme.
            val themeContext = ContextThemeWrapper(activity, R.style.DialogTheme)
            return TimePickerDialog(themeContext, mOnTimeSetCallBack, hour, minute, is24Hour)
        }

        // Default constructor with a no-op listener
        constructor(): this( TimePickerDialog.OnTimeSetListener { _, _, _ -> } )
        /**
         * Takes a value from 0 to 23, as read from hourOfDay.
         */
        fun setHour(hour: Int) {
            this.hour = hour
        }

        fun setMinute(minute: Int) {
            this.minute = minute
        }
    }
}

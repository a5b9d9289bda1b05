/*
 * Shows a themed date picker opened on a preset date or on today, and reports the picked day once
 * to a callback along with the fragment tag. Callers set the callback, start time and minimum date
 * before the dialog is created. onCreateDialog fills in defaults, and createDialog records the
 * start time's hour and minute, which onDateSet adds to the chosen day.
 */
package app.base

import android.app.DatePickerDialog
import android.app.Dialog
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.widget.DatePicker
import androidx.appcompat.app.AppCompatDialogFragment
import com.garlelia.android.crew.R
import java.util.Calendar
import org.joda.time.DateTime

/**
 * The date picker fragment is used to get date from the user.
 */
class DatePickerFragment : AppCompatDialogFragment(), DatePickerDialog.OnDateSetListener {
    private var callback: DateSetCallback? = null

    private var pickerTime: DateTime? = null

    private var minDateMillis: Long = 0

    /**
     * Set on the first onDateSet and never cleared, so the callback fires at most once per
     * fragment instance.
     */
    private var dateSelected: Boolean = false

    private var pickedHour = 0

    private var pickedMinute = 0

    private fun createDialog(pickerTimeNew: DateTime): DatePickerDialog {
        val year = pickerTimeNew.year
        // Joda months run from 1 to 12, but DatePickerDialog expects 0 to 11, so March (3) becomes
        // 2.
        val month = pickerTimeNew.monthOfYear - 1
        val day = pickerTimeNew.dayOfMonth
        // Kept because the dialog only picks a day; onDateSet carries this hour and minute into
        // the chosen date.
        pickedHour = pickerTimeNew.hourOfDay
        pickedMinute = pickerTimeNew.minuteOfHour

        return DatePickerDialog(ContextThemeWrapper(activity, R.style.DialogTheme), this, year, month, day)
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // A missing start time, or one at epoch millis 0, is treated as unset and replaced by the
        // current time.
        pickerTime = if (pickerTime == null || pickerTime!!.millis == 0L) {
            DateTime()
        } else {
            pickerTime
        }
        val pickerTimeValue = pickerTime
        val dialog = createDialog(pickerTimeValue!!)

        // Zero means unset. The default of one second before now keeps today selectable while
        // earlier days are blocked.
        minDateMillis = if (minDateMillis == 0L) {
            System.currentTimeMillis() - 1000
        } else {
            minDateMillis
        }

        dialog.datePicker.minDate = minDateMillis
        return dialog
    }

    override fun onDateSet(view: DatePicker, year: Int, month: Int, day: Int) {
        val chosenTime = Calendar.getInstance()
        chosenTime.set(year, month, day, pickedHour, pickedMinute)

        if (dateSelected) {
            return
        }

        dateSelected = true

        // The tag lets one callback tell apart pickers shown under different tags.
        callback?.onDateSelected(chosenTime.timeInMillis, tag)
    }

    /**
     * Sets minimum date in millis. If not set, will initialize with 1000 ms less current time.
     */
    fun setMinDate(minDate: Long) {
        minDateMillis = minDate
    }

    fun setOnDateSetListener(onDateSetCallback: DateSetCallback) {
        this.callback = onDateSetCallback
    }

    fun setPickerTime(pickerTime: DateTime) {
        this.pickerTime = pickerTime
    }


    interface DateSetCallback {

        /**
         * Called when date is selected in date picker.
         */
        fun onDateSelected(selectedDate: Long, tag: String?)
    }

    companion object
}

package app.calendaritem.form

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import android.text.TextWatcher
import android.text.format.DateFormat
import android.view.View
import android.widget.CompoundButton
import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.CalendarItemFormBinding
import app.databinding.ToggleRowBinding
import com.garlelia.android.crew.R
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat

/**
 * The views of calendar_item_form, driven by CalendarItemFormFragment. The first date-time
 * section holds the start and the second the end: each shows the date and time on its label;
 * tapping the label picks the date and tapping the rest of the row picks the time.
 */
class CalendarItemFormView(private val binding: CalendarItemFormBinding) {

    private val context: Context
        get() = binding.root.context

    /**
     * The all-day toggle has one listener; the override callback set by setAllDayEnabled is
     * called after the all-day listener with the same checked state.
     */
    private var allDayListener: ((CompoundButton, Boolean) -> Unit)? = null
    private var allDayOverrideListener: ((Boolean) -> Unit)? = null

    private var nameWatcher: TextWatcher? = null

    fun setSections(startVisible: Boolean, endVisible: Boolean, repeatVisible: Boolean) {
        binding.firstSection.root.visibility = startVisible.toVisibility()
        binding.secondSection.root.visibility = endVisible.toVisibility()
        binding.repeatContainer.visibility = repeatVisible.toVisibility()
    }

    fun setStartDate(enabled: Boolean, onClick: () -> Unit) = setDateClick(binding.firstSection, enabled, onClick)

    fun setStartTime(enabled: Boolean, onClick: () -> Unit) = setTimeClick(binding.firstSection, enabled, onClick)

    fun setEndDate(enabled: Boolean, onClick: () -> Unit) = setDateClick(binding.secondSection, enabled, onClick)

    fun setEndTime(enabled: Boolean, onClick: () -> Unit) = setTimeClick(binding.secondSection, enabled, onClick)

    private fun setDateClick(section: ToggleRowBinding, enabled: Boolean, onClick: () -> Unit) {
        section.labelText.isEnabled = enabled
        section.labelText.setOnClickListener(if (enabled) View.OnClickListener { onClick() } else null)
    }

    private fun setTimeClick(section: ToggleRowBinding, enabled: Boolean, onClick: () -> Unit) {
        section.root.isEnabled = enabled
        section.root.setOnClickListener(if (enabled) View.OnClickListener { onClick() } else null)
    }

    fun setAllDaySwitch(checked: Boolean, visible: Boolean, listener: (CompoundButton, Boolean) -> Unit) {
        binding.allDayEvent.visibility = visible.toVisibility()
        binding.allDayEvent.setTitleRes(R.string.all_day)
        allDayListener = listener
        if (checked) binding.allDayEvent.checkSilently() else binding.allDayEvent.uncheckSilently()
        binding.allDayEvent.setOnCheckedChangeListener { button, isChecked ->
            allDayListener?.invoke(button, isChecked)
            allDayOverrideListener?.invoke(isChecked)
        }
    }

    fun setAllDayEnabled(enabled: Boolean, onChecked: (Boolean) -> Unit) {
        binding.allDayEvent.isEnabled = enabled
        allDayOverrideListener = onChecked
    }

    /**
     * Brings the toggle to the given state without reporting it back as a user change; it shows
     * only where the form offers it.
     */
    fun updateAllDay(isAllDay: Boolean, visible: Boolean) {
        binding.allDayEvent.visibility = visible.toVisibility()
        if (isAllDay) binding.allDayEvent.checkSilently() else binding.allDayEvent.uncheckSilently()
    }

    fun setNotesInput(enabled: Boolean, notes: String?, watcher: TextWatcher) {
        binding.notesSection.visibility = enabled.toVisibility()
        binding.notes.setText(notes)
        binding.notes.addTextChangedListener(watcher)
    }

    fun setNotes(notes: String?) {
        if (binding.notes.text?.toString() != notes.orEmpty()) {
            binding.notes.setText(notes)
        }
    }

    fun setMembersSection(visible: Boolean, adapter: MemberListAdapter, onChooseClicked: () -> Unit) {
        binding.membersSection.visibility = visible.toVisibility()
        binding.members.layoutManager = LinearLayoutManager(context)
        binding.members.adapter = adapter
        binding.membersAction.setOnClickListener { onChooseClicked() }
    }

    fun setMembersActionText(text: String?) {
        binding.membersAction.text = text
    }

    /**
     * The form's footnote line; hidden when the form has none.
     */
    fun setTitleText(visible: Boolean, title: String?) {
        binding.footnote.text = title
        binding.footnote.visibility = (visible && !title.isNullOrEmpty()).toVisibility()
    }

    fun setTitleEditable(editable: Boolean, onChanged: (String?) -> Unit) {
        binding.nameSection.visibility = editable.toVisibility()
        binding.name.isEnabled = editable
        nameWatcher?.let { binding.name.removeTextChangedListener(it) }
        nameWatcher = binding.name.doAfterTextChanged { onChanged(it?.toString()) }
    }

    fun setName(name: String?) {
        if (binding.name.text?.toString() != name.orEmpty()) {
            binding.name.setText(name)
        }
    }

    fun setJobEnabled(enabled: Boolean, onClick: (View) -> Unit) {
        binding.jobSection.visibility = enabled.toVisibility()
        binding.job.setOnClickListener { onClick(it) }
    }

    fun setJobName(name: String) {
        binding.job.text = name
    }

    fun setJobError(error: Boolean) {
        binding.job.error = if (error) context.getString(R.string.job_is_required) else null
    }

    fun setRecurrenceButton(visible: Boolean, onClick: (View) -> Unit) {
        binding.repeatContainer.visibility = visible.toVisibility()
        binding.repeat.setOnClickListener { onClick(it) }
    }

    fun setRecurrenceSummary(summary: CharSequence?) {
        binding.repeat.text = summary
    }

    /**
     * Shows start and end in the item's zone (the device's when it has none). The year is shown
     * only outside the current year, and the zone only when it differs from the device's. An end
     * before the start is flagged on the end row.
     */
    fun setTimes(
        start: DateTime,
        end: DateTime,
        deviceTimeZone: DateTimeZone,
        timeZone: DateTimeZone?,
        currentYear: Int,
        invalid: Boolean,
    ) {
        val zone = timeZone ?: deviceTimeZone
        binding.firstSection.labelText.text = formatDateTime(start.withZone(zone), deviceTimeZone, currentYear)
        binding.secondSection.labelText.text = formatDateTime(end.withZone(zone), deviceTimeZone, currentYear)
        binding.secondSection.labelText.error =
            if (invalid) context.getString(R.string.error_invalid_start_end_times) else null
    }

    private fun formatDateTime(dateTime: DateTime, deviceTimeZone: DateTimeZone, currentYear: Int): String {
        val datePattern = if (dateTime.year == currentYear) "EEE, MMM d" else "EEE, MMM d, yyyy"
        val timePattern = if (DateFormat.is24HourFormat(context)) "HH:mm" else "h:mm a"
        val text = DateTimeFormat.forPattern("$datePattern $timePattern").print(dateTime)
        return if (dateTime.zone == deviceTimeZone) {
            text
        } else {
            text + " " + dateTime.zone.getShortName(dateTime.millis)
        }
    }

    /**
     * Keeps the time of day and zone of the current value and changes its date.
     */
    fun showDatePicker(context: Context, current: DateTime, onPicked: (DateTime) -> Unit) {
        DatePickerDialog(
            context,
            { _, year, month, dayOfMonth ->
                onPicked(current.withDate(year, month + 1, dayOfMonth))
            },
            current.year,
            current.monthOfYear - 1,
            current.dayOfMonth
        ).show()
    }

    /**
     * Keeps the date and zone of the current value and changes its hour and minute.
     */
    fun showTimePicker(context: Context, current: DateTime, onPicked: (DateTime) -> Unit) {
        TimePickerDialog(
            context,
            { _, hourOfDay, minute ->
                onPicked(current.withTime(hourOfDay, minute, 0, 0))
            },
            current.hourOfDay,
            current.minuteOfHour,
            DateFormat.is24HourFormat(context)
        ).show()
    }

    private fun Boolean.toVisibility() = if (this) View.VISIBLE else View.GONE
}

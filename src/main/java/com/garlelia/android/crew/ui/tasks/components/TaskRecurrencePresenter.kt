/*
 * Data comes in from the observed task LiveData, the zone listener and the pickers' callbacks, and
 * goes out through the view and a task update. load registers the zone listener, starts the loader
 * and begins observing the task; destroy undoes all three and disposes a pending save. The first
 * task value is applied as it is. Later values replace the form only while nothing has been
 * edited; otherwise a notice offers them. The save button shows whenever the pickers' schedule
 * differs from the last applied or saved one.
 */
package com.garlelia.android.crew.ui.tasks.components

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.adminstatus.AdminStatusMonitor
import app.data.TaskRepository
import app.events4.EventBus
import app.notification.NotificationDisplay
import app.store.Task
import app.util3.DateTimeHelper
import com.garlelia.android.crew.Application
import com.garlelia.android.crew.ui.common.DayOfWeekPickerLayout
import com.garlelia.android.crew.ui.tasks.TaskRecurrenceView
import io.crew.android.models.calendaritems.RecurrenceSchedule
import io.crew.android.models.calendaritems.RecurrenceScheduleFrequency
import io.crew.android.models.crew.DayOfWeek
import io.crew.android.models.task.TaskRecurrenceSchedule
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import org.joda.time.DateTimeZone
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Drives the task recurrence screen: loads the task's schedule, keeps the summary and the save
 * button in step with the pickers, and saves the edited schedule to the task. Times are shown in
 * the schedule's zone, else the organization's (from [loader]), else the device's.
 */
class TaskRecurrencePresenter(
    private val loader: AdminStatusMonitor,
    private val bus: EventBus,
    private val taskId: String,
    private val organizationId: String,
    private val view: TaskRecurrenceView
) : TimeSetListener, DayOfWeekPickerLayout.OnDaysOfWeekSelectionListener, AdminStatusMonitor.TimeZoneListener {

    /**
     * Filled by the injection in init, before load or onSaveClick can use it.
     */
    @Inject
    lateinit var taskRepository: TaskRepository

    /**
     * Replaced by updateDeviceZone. It is the last fallback when neither the schedule nor the
     * organization gives a zone.
     */
    private var deviceZone: DateTimeZone = DateTimeZone.getDefault()
    /**
     * Null until the loader reports a zone; setTimeZone can set it back to null.
     */
    private var organizationZone: DateTimeZone? = null
    /**
     * The schedule last applied from the task or saved. onTaskLoaded and the save button compare
     * against it.
     */
    private var loadedSchedule: TaskRecurrenceSchedule? = null
    /**
     * False until the first task value arrives. Zone changes before that are only stored, and the
     * first apply reads them through zone.
     */
    private var loaded = false
    /**
     * Set by any picker change and cleared by each apply. It decides whether a remote change
     * replaces the form or is only offered.
     */
    private var edited = false
    private var task: LiveData<Task>? = null
    private val disposables = CompositeDisposable()
    /**
     * Kept in a field so that destroy removes the same observer instance load added.
     */
    private val taskObserver = Observer<Task?> { onTaskLoaded(it) }

    init {
        Application.getInstance().component.inject(this)
    }

    /**
     * Recomputed on each read, so a new loadedSchedule, organizationZone or deviceZone takes
     * effect at the next use.
     */
    private val zone: DateTimeZone
        get() = DateTimeHelper.parseZoneOrDefault(loadedSchedule?.getTimeZoneId(), organizationZone ?: deviceZone)

    fun load() {
        loader.setTimeZoneListener(this)
        loader.start()
        // observeForever has no lifecycle owner to end it, so the observer stays until destroy
        // removes it.
        task = taskRepository.getTask(taskId).also { it.observeForever(taskObserver) }
    }

    fun destroy() {
        task?.removeObserver(taskObserver)
        task = null
        loader.stop()
        disposables.clear()
    }

    override fun setTimeZone(timeZone: DateTimeZone?) {
        // The same zone, null twice included, changes nothing.
        if (organizationZone == timeZone) {
            return
        }
        organizationZone = timeZone
        if (loaded) {
            updateZones()
        }
    }

    fun updateDeviceZone(deviceDateTimeZone: DateTimeZone) {
        deviceZone = deviceDateTimeZone
        if (loaded) {
            updateZones()
        }
    }

    fun onStartClick() {
        view.showStartTimePicker(zone, deviceZone)
    }

    fun onEndClick() {
        view.showEndTimePicker(zone, deviceZone)
    }

    fun onRepeatClick() {
        view.showRepeatDialog()
    }

    override fun onTimeChanged() {
        onScheduleEdited()
    }

    override fun onSelectionChanged() {
        onScheduleEdited()
    }

    fun onSaveClick() {
        val schedule = editedSchedule()
        // The zone passed here is sent only when the schedule names no zone of its own.
        val values: Map<String, Any> = mapOf("recurrence" to schedule.toRecurrenceBody(zone))
        disposables.add(
            taskRepository.updateTask(taskId, values)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    if (view.isActivityGone()) {
                        // A result that arrives after the screen is gone is dropped.
                        return@subscribe
                    }
                    // On success the saved schedule becomes loadedSchedule, so later task values
                    // are compared against it. The returned data is posted on the bus before the
                    // screen finishes.
                    if (result.isSuccess()) {
                        loadedSchedule = schedule
                        result.getData()?.let { bus.post(it) }
                        view.finishActivity()
                    } else {
                        val error = result.getErrorDetails()
                        // Without error details, a plain message naming the task id is shown.
                        if (error != null) view.onResult(error) else view.showError("couldn't save the recurrence of task $taskId")
                    }
                }, { x ->
                    if (!view.isActivityGone()) {
                        // A throwable that is not an Exception is wrapped, so showError always
                        // gets an Exception.
                        view.showError(if (x is Exception) x else RuntimeException(x))
                    }
                })
        )
    }

    private fun onTaskLoaded(task: Task?) {
        val schedule = task?.recurrence?.toTaskRecurrenceSchedule()
        // The first value, even a task with no recurrence, is applied and marks the form loaded.
        if (!loaded) {
            loaded = true
            apply(schedule)
            return
        }
        // An unchanged schedule leaves the pickers and any edits alone.
        if (schedule == loadedSchedule) {
            return
        }
        if (!edited) {
            apply(schedule)
            return
        }
        // Changed elsewhere while the user edits it: the user chooses when to take it over.
        view.showRemoteUpdateNotification(object : NotificationDisplay.NotificationClickListener {
            // The listener keeps this value, so a later click applies the schedule as it was when
            // the notice was made.
            override fun onClick() {
                apply(schedule)
            }
        })
    }

    /**
     * loadedSchedule is set before the view calls, so zone and the save button already use the new
     * schedule.
     */
    private fun apply(schedule: TaskRecurrenceSchedule?) {
        loadedSchedule = schedule
        edited = false
        view.applyRecurrence(schedule, zone, deviceZone)
        view.showRecurrenceSummary(schedule, zone, deviceZone)
        updateSaveButton()
    }

    private fun updateZones() {
        view.updateStartTimeZone(zone, deviceZone)
        view.updateEndTimeZone(zone, deviceZone)
        // The summary is built from the pickers, so a zone change redraws unsaved edits too.
        view.showRecurrenceSummary(editedSchedule(), zone, deviceZone)
    }

    private fun onScheduleEdited() {
        // Stays true until the next apply.
        edited = true
        view.showRecurrenceSummary(editedSchedule(), zone, deviceZone)
        updateSaveButton()
    }

    private fun updateSaveButton() {
        // Worked: a loaded start of 540 with the start picker at 32400 s gives 540 minutes; if the
        // other fields match as well, the button is hidden.
        if (editedSchedule() != loadedSchedule) {
            view.onHeaderPrimaryAction()
        } else {
            view.onHeaderSecondaryAction()
        }
    }

    /** The schedule the pickers hold; no day checked means every day. */
    private fun editedSchedule(): TaskRecurrenceSchedule {
        // Days are sorted, so the same days checked in another order match the loaded schedule,
        // which is sorted too.
        val days = if (view.hasSelectedDays()) view.getCheckedDays().sortedArray() else null
        // Picker seconds become minutes: 32400 s gives 540, and leftover seconds under a minute
        // are dropped.
        return TaskRecurrenceSchedule(
            daysOfWeek = days,
            mInterval = view.repeatTime,
            mStartTime = TimeUnit.SECONDS.toMinutes(view.startTime.toLong()),
            mEndTime = TimeUnit.SECONDS.toMinutes(view.endTime.toLong()),
            // A loaded schedule keeps its own zone (none means the organization's); a new one
            // takes the zone its times were picked in.
            mTimeZoneId = if (loadedSchedule != null) loadedSchedule?.getTimeZoneId() else zone.id
        )
    }

    companion object {
        /**
         * 1440.
         */
        private val MINUTES_PER_DAY = TimeUnit.DAYS.toMinutes(1)

        /** A task's schedule as the recurrence screen shows it: minutes of the day, ISO days. */
        private fun RecurrenceSchedule.toTaskRecurrenceSchedule(): TaskRecurrenceSchedule {
            val start = (startHour ?: 0) * 60L + (startMinute ?: 0)
            // Worked: 22:30 and 7200 s give a start of 1350, 120 minutes and an end of 30, past
            // midnight. A duration of 86400 s gives an end of 2790.
            val minutes = TimeUnit.SECONDS.toMinutes(duration ?: 0)
            // A range of a day or more keeps its length: wrapped, its end would fall on its start.
            val end = if (minutes < MINUTES_PER_DAY) (start + minutes) % MINUTES_PER_DAY else start + minutes
            // Days map to their enum ordinal plus one, and an empty list is stored as null, like
            // no days checked. A missing interval becomes 3600 s.
            return TaskRecurrenceSchedule(
                daysOfWeek = daysOfWeek?.takeIf { it.isNotEmpty() }?.map { it.ordinal + 1 }?.sorted()?.toTypedArray(),
                mInterval = interval ?: TimeUnit.HOURS.toSeconds(1),
                mStartTime = start,
                mEndTime = end,
                mTimeZoneId = timeZoneName
            )
        }

        /**
         * The "recurrence" value of the task update: a time range from the start for the
         * duration (seconds), every interval (seconds), on the days; no days means all seven.
         */
        private fun TaskRecurrenceSchedule.toRecurrenceBody(zone: DateTimeZone): Map<String, Any> {
            // Worked: a start of 1350 and an end of 30 give an end of 1470 and a duration of 7200
            // s. Equal start and end give a duration of 0.
            val start = getStartTime()
            var end = getEndTime()
            if (end < start) {
                end += MINUTES_PER_DAY
            }
            // Null or empty days are sent as all seven. Each number n is named by the DayOfWeek
            // constant at position n minus 1.
            val days = getDays()?.takeIf { it.isNotEmpty() }?.toList() ?: (1..7).toList()
            // Worked: a start of 1350 is sent as startHour 22 and startMinute 30.
            return mapOf(
                "frequency" to RecurrenceScheduleFrequency.TIME_RANGE.name,
                "startHour" to (start / 60).toInt(),
                "startMinute" to (start % 60).toInt(),
                "duration" to TimeUnit.MINUTES.toSeconds(end - start),
                "interval" to getRepeatTime(),
                "daysOfWeek" to days.map { DayOfWeek.values()[it - 1].name },
                "timeZoneName" to (getTimeZoneId() ?: zone.id)
            )
        }
    }
}

package com.garlelia.android.crew.ui.tasks

import app.coworkers2.DeliveryExceptionScreen
import app.notification.NotificationDisplay
import io.crew.android.models.task.TaskRecurrenceSchedule
import org.joda.time.DateTimeZone

/**
 * The task recurrence screen as TaskRecurrencePresenter drives it. Times are those the screen's
 * pickers hold: start and end in seconds after midnight, the repeat interval in seconds.
 */
interface TaskRecurrenceView : DeliveryExceptionScreen {

    val startTime: Int

    val endTime: Int

    val repeatTime: Long

    /** ISO days checked in the day picker, 1 = Monday through 7 = Sunday. */
    fun getCheckedDays(): Array<Int>

    fun hasSelectedDays(): Boolean

    fun updateStartTimeZone(orgOrItemOrDeviceTimeZone: DateTimeZone, deviceDateTimeZone: DateTimeZone)

    fun updateEndTimeZone(orgOrItemOrDeviceTimeZone: DateTimeZone, deviceDateTimeZone: DateTimeZone)

    fun showStartTimePicker(orgOrItemOrDeviceTimeZone: DateTimeZone, deviceDateTimeZone: DateTimeZone)

    fun showEndTimePicker(orgOrItemOrDeviceTimeZone: DateTimeZone, deviceDateTimeZone: DateTimeZone)

    fun showRepeatDialog()

    /** Tells that the task's schedule changed elsewhere; a click on the notice reloads it. */
    fun showRemoteUpdateNotification(notificationClickListener: NotificationDisplay.NotificationClickListener)

    fun showRecurrenceSummary(
        schedule: TaskRecurrenceSchedule?,
        orgOrItemTimeZone: DateTimeZone,
        deviceDateTimeZone: DateTimeZone
    )

    fun showError(message: String?)

    /** Puts the schedule's values in the pickers; a null schedule gets the defaults. */
    fun applyRecurrence(
        schedule: TaskRecurrenceSchedule?,
        orgOrItemTimeZone: DateTimeZone,
        deviceDateTimeZone: DateTimeZone
    )

    /** The edits can be saved: shows the save button. */
    fun onHeaderPrimaryAction()

    /** Nothing to save: hides the save button. */
    fun onHeaderSecondaryAction()
}

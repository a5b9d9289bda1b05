package io.crew.tasks.upsert

import android.content.res.Resources
import app.tasks.attachments.toAttachmentItems
import app.tasks.attachments.toUploadItems
import app.calendar.isRepeating
import com.garlelia.android.crew.calendar.EditRecurrenceType
import io.crew.android.models.calendaritems.RecurrenceSchedule
import io.crew.android.models.calendaritems.RecurrenceScheduleFrequency
import io.crew.android.models.task.CompletionProof
import io.crew.tasks.util.TaskKey
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import com.garlelia.android.crew.R
import app.store.BaseSubtask
import app.store.SealedSubtask
import app.tasks.assignedText
import app.tasks.avatarsFor
import app.tasks.describeAssignees
import app.tasks.getSubtasks
import app.tasks.hasCompletionProofs
import app.tasks.hasSubtasks
import app.tasks.hasTooManySubtasks
import app.tasks.hasValidId
import app.tasks.isRootTask
import app.tasks.isSupportedType
import app.tasks.isTaskOnly
import app.tasks.isUnlinked
import app.tasks.location
import app.tasks.proofOfCompletionText
import app.tasks.recurrenceSchedule
import app.tasks.stringsFor
import app.util3.DateTimeHelper.EEE_DATETIMEFORMATTER
import app.util3.DateTimeHelper.formatClockTime
import app.util3.DateTimeHelper.formatMonthDayYear
import app.util3.DateTimeHelper.formatTimeOfDay
import app.util3.DateTimeHelper
import app.calendar.DateTimeEvent
import io.crew.android.models.calendaritems.DateTimeEventType
import org.joda.time.LocalDate
import java.util.Locale

/**
 * Builds the upsert rows in a fixed order: core, assignee, repeats, proof, due, attachments, then
 * the subtask section. Every row after assignee is conditional, so positions shift with flags and
 * the task's state.
 */
internal fun BaseSubtask.buildTaskItems(
    resources: Resources,
    params: UpsertViewItemParams,
): List<UpsertViewItem> {
    val items = mutableListOf<UpsertViewItem>()
    val title = title.orEmpty()
    items.add(UpsertViewItem.Core(title, description.orEmpty()))
    val strings = stringsFor(withAssignedTo = false)
    val assignedText = assignedText(
        targets,
        strings,
        params.users,
        params.groups,
        params.organizations,
        params.currentOrganizationId,
        params.currentUserId,
        resources
    ) ?: resources.getString(R.string.task_unassigned)
    items.add(
        UpsertViewItem.AssignedTo(
            isUnassigned = targets.isNullOrEmpty(),
            assigneeText = assignedText,
            avatars = targets?.let {
                it.avatarsFor(resources, params)
            } ?: emptyList()
        )
    )
    // A recurrence in params, such as one being edited, takes precedence over the task's stored
    // schedule for every check below.
    val schedule = params.recurrence ?: recurrenceSchedule
    val location = location
    // The repeats row appears only for task-only tasks, when not editing a single occurrence, and
    // when no completion proofs exist.
    if (this.isTaskOnly && params.editRecurrenceType != EditRecurrenceType.SINGLE && !hasCompletionProofs) {
        // The schedule's own summary wins. Otherwise the wording comes from the stored task's
        // frequency, not from the params recurrence.
        val recurrenceText = schedule?.recurrenceSummaryText ?: when (this.recurrenceSchedule?.frequency) {
            RecurrenceScheduleFrequency.MONTHLY_ABSOLUTE, RecurrenceScheduleFrequency.MONTHLY_RELATIVE ->
                resources.getString(R.string.recurrence_frequency_option_monthly).lowercase().let {
                    resources.getString(
                        R.string.this_task_will_repeat,
                        it
                    )
                }

            // The default device zone is passed as both org and device zone, so the time-range
            // summary uses local time.
            RecurrenceScheduleFrequency.TIME_RANGE -> schedule?.describeSchedule(
                resources,
                DateTimeZone.getDefault(),
                DateTimeZone.getDefault()
            )

            else -> resources.getString(
                R.string.this_task_will_repeat,
                this.recurrenceSchedule?.frequency?.name?.lowercase()
            )

        }
        items.add(UpsertViewItem.Repeats(location == null, schedule?.isRepeating() == true, recurrenceText, schedule))
    }
    if (this.isUnlinked) {
        // Any schedule, edited or stored, makes the task a routine, and routines never get the
        // proof row.
        val isRoutine = schedule != null
        if (params.proofOfCompletionEnabled && !isRoutine) {
            items.add(
                UpsertViewItem.Proof(
                    hasImageProof = completionProof?.contains(CompletionProof.IMAGE) == true,
                    hasTextProof = completionProof?.contains(CompletionProof.TEXT) == true,
                    instructions = proofInstructions.orEmpty()
                )
            )
        }
    }
    if (this.isRootTask && params.dueDateEnabled) {
        // The org zone goes into the deviceTimeZone parameter, so date and time text are shown in
        // org time.
        val startTime = location?.let { startTimeOf(deviceTimeZone = params.orgTimeZone, event = it) }
        val dateText = startTime?.let {
            formatMonthDayYear(it)
        }
        val endTime = location?.let {
            endTimeOf(deviceTimeZone = params.orgTimeZone, event = it)
        }?.let { DateTime(it, params.orgTimeZone) }
        val dueTimeText = endTime?.let {
            formatClockTime(it)
        }
        // Null when there is no location; formatDueTime then receives null millis.
        val millis = location?.let { startTimeOf(deviceTimeZone = params.orgTimeZone, event = it) }?.millis
        // Add-due is offered only without a schedule. Date visibility depends on the end time, not
        // the start time.
        items.add(
            UpsertViewItem.Due(
                supportEnabled = schedule == null,
                timeSupportEnabled = location != null,
                dateEnabled = location != null,
                dateValue = dateText,
                timeEnabled = dueTimeText != null,
                timeValue = dueTimeText,
                timeZoneValue = formatDueTime(params, millis)
            )
        )
    }
    if (this.isSupportedType) {
        val attachmentItems = documentIds?.toAttachmentItems(
            params.documents,
            true
        ) ?: emptyList()
        val uploadItems = params.uploads.toUploadItems()

        // The pro-limit notice shows only when due dates, subtasks and proof of completion are all
        // disabled.
        val isLimitEnabled =
            params.dueDateEnabled || params.subtasksEnabled || params.proofOfCompletionEnabled
        val attachmentsList = attachmentItems + uploadItems
        items.add(
            UpsertViewItem.Attachments(
                attachments = attachmentsList,
                isEditable = true,
                showProLogo = isLimitEnabled.not(),
                hasProEntitlements = params.hasProEntitlements,
                hasAddOption = attachmentsList.size < 10
            )
        )
    }
    // Subtask keys get a removal row instead of a subtask section. A key with a valid id gets the
    // delete wording; otherwise it gets the remove wording.
    when (params.taskKey) {
        is TaskKey.SubtaskTemplateKey, is TaskKey.SubtaskIdKey, is TaskKey.SubtaskTaskKey -> if (params.taskKey.hasValidId()) {
            items.add(UpsertViewItem.RemoveSubtask(resources.getString(R.string.task_upsert_delete_subtask)))
        } else {
            items.add(UpsertViewItem.RemoveSubtask(resources.getString(R.string.task_upsert_remove_subtask)))
        }
        is TaskKey.TaskIdKey, is TaskKey.TaskOnlyKey, is TaskKey.TaskTemplateKey -> {
            // The section also shows when the feature is off but the task already has subtasks, so
            // existing ones stay visible.
            if (params.subtasksEnabled ||
                this.hasSubtasks
            ) {
                items.add(UpsertViewItem.SubtaskHeader)
                // The header and list stay, but adding is hidden once the subtask limit is
                // reached.
                if (!this.hasTooManySubtasks) {
                    items.add(UpsertViewItem.AddSubtask)
                }
                val existingItems =
                    getSubtasks()?.let {
                        buildSubtaskItems(
                            subtasks = it,
                            resources = resources,
                            params = params
                        )
                    } ?: emptyList()
                items.addAll(existingItems)
            }
        }
    }
    return items
}

private fun buildSubtaskItems(
    subtasks: Collection<SealedSubtask>,
    resources: Resources,
    params: UpsertViewItemParams
): List<UpsertViewItem.Subtask> {
    // The index is the position in the collection's iteration order.
    return subtasks.mapIndexed { index, subtask ->
        val assignments = subtask.targets?.describeAssignees(resources)
        val proofOfCompletionText = subtask.proofOfCompletionText(resources)
        return@mapIndexed UpsertViewItem.Subtask(
            subtask.id,
            index,
            subtask.title.orEmpty(),
            proofOfCompletionText,
            subtask.targets?.let { taskTargetEntries ->
                taskTargetEntries.avatarsFor(resources, params)
            } ?: emptyList(),
            assignments
        )
    }
}

private fun formatDueTime(
    params: UpsertViewItemParams, millis: Long?
): String {
    return formatDueTimeText(
        orgTimeZone = params.orgTimeZone,
        deviceTimeZone = params.deviceTimeZone,
        timeInMillis = millis
    )
}

/**
 * Times of day are formatted in the org or item zone, while the device zone is passed through to
 * the summary.
 */
fun RecurrenceSchedule.describeSchedule(
    resources: Resources,
    orgOrItemTimeZone: DateTimeZone,
    deviceTimeZone: DateTimeZone
): String =
    formatSummary(
        resources.getString(R.string.daily),
        resources.getString(R.string.on_every),
        orgOrItemTimeZone,
        deviceTimeZone,
        EEE_DATETIMEFORMATTER,
        timeSinceMidnightFormatter = { seconds -> formatTimeOfDay((seconds / 60).toInt(), orgOrItemTimeZone) }
    )

/**
 * When the due date starts, in [deviceTimeZone]: a date-only due date starts at that day's start.
 */
private fun startTimeOf(deviceTimeZone: DateTimeZone, event: DateTimeEvent): DateTime? {
    val value = event.value ?: return null
    return when (event.type) {
        DateTimeEventType.DATE -> LocalDate.parse(value).toDateTimeAtStartOfDay(deviceTimeZone)
        DateTimeEventType.DATE_TIME -> DateTime.parse(value).withZone(deviceTimeZone)
    }
}

/**
 * When the task is due, in [deviceTimeZone]: the due time itself, or for a date-only due date the
 * end of that day (null, as it has no time of day to show).
 */
private fun endTimeOf(deviceTimeZone: DateTimeZone, event: DateTimeEvent): Long? {
    val value = event.value ?: return null
    return when (event.type) {
        DateTimeEventType.DATE -> null
        DateTimeEventType.DATE_TIME -> DateTime.parse(value).withZone(deviceTimeZone).millis
    }
}

/**
 * The organization's zone name when it differs from the device's, else empty; nothing without a
 * due time.
 */
private fun formatDueTimeText(
    orgTimeZone: DateTimeZone,
    deviceTimeZone: DateTimeZone,
    timeInMillis: Long?
): String {
    if (timeInMillis == null || orgTimeZone == deviceTimeZone) return ""
    return orgTimeZone.getShortName(timeInMillis, Locale.getDefault())
}

package app.tasks

import android.content.res.Resources
import androidx.core.content.res.ResourcesCompat
import app.calendar.DateTimeEvent
import app.crew.model.EntityReference
import app.org.Organization
import app.org.isProActive
import com.garlelia.android.crew.R
import app.store.BaseSubtask
import app.store.Subtask
import app.store.SubtaskTemplate
import app.store.SubtaskTemplateWithParent
import app.store.SubtaskWithParent
import app.store.Task
import app.store.TaskEntry
import app.store.TaskTemplate
import app.store.isComplete
import app.util3.DateTimeHelper
import app.util3.formatZoneOffset
import app.util3.relativeTime
import app.util3.toDateTime
import app.util3.toMillis
import io.crew.android.models.calendaritems.DateTimeEventType
import io.crew.android.models.entity.EntityType
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

/**
 * Checked in order: a single user wins over a single organization, and every other mix falls to
 * the groups label.
 */
fun Collection<EntityReference>.describeAssignees(resources: Resources): String = when {
    isSingleUser() -> resources.getString(R.string.crew_person)
    isSingleOrganization() -> resources.getString(R.string.crew_building_2)
    else -> resources.getString(R.string.crew_groups)
}

/**
 * Null unless complete. The version is passed to relativeTime as the time; if it is null, the
 * current time is used.
 */
fun BaseSubtask.completedAgoText(resources: Resources) = if (isComplete()) {
    resources.getString(
            R.string.task_completed_ago,
            relativeTime(version ?: System.currentTimeMillis(), resources)
    )
} else {
    null
}

/**
 * A complete item or one with no due date is never overdue. Otherwise the due date is resolved in
 * the org time zone and compared with now.
 */
fun BaseSubtask.isOverdue(orgTimeZone: DateTimeZone): Boolean = when {
    isComplete() -> false
    else -> {
        dueDate?.toMillis(orgTimeZone)?.let { dueDateInMillis ->
            dueDateInMillis < DateTime().millis
        } ?: false
    }
}

/**
 * Subtask and SubtaskTemplate hold no parent here. With the default strict = false they throw;
 * with strict = true they yield null.
 */
fun BaseSubtask.getOrganizationName(strict: Boolean = false): String? {
    val entity: EntityReference? = when (this) {
        is Task -> parentId
        is Subtask -> if (!strict) throw IllegalStateException("unknown") else null
        is SubtaskWithParent -> parentTask.parentId
        is TaskTemplate -> parentId
        is SubtaskTemplate -> if (!strict) throw IllegalStateException("unknown") else null
        is SubtaskTemplateWithParent -> parentTask.parentId
    }
    // Only a parent typed ORGANIZATION yields an id; any other type, or no parent, gives null.
    return when (entity?.entityType) {
        EntityType.ORGANIZATION -> entity.id
        else -> null
    }
}

fun DateTimeEvent.formatDateTimeEvent(resources: Resources,
                                      orgTimeZone: DateTimeZone,
                                      deviceTimeZone: DateTimeZone): String? =
        when (type) {
            // A DATE is shown in the device zone with no time; null if it cannot be converted.
            DateTimeEventType.DATE -> toDateTime(deviceTimeZone)?.let {
                DateTimeHelper.monthDayYearFormat.print(it)
            }
            DateTimeEventType.DATE_TIME -> {
                // A DATE_TIME is shown in the org zone with an offset label, and an absent label
                // becomes an empty string.
                toDateTime(orgTimeZone)?.let {
                    resources.getString(R.string.task_date_time_at_and_timezone,
                            DateTimeHelper.monthDayYearFormat.print(it),
                            DateTimeHelper.clockTimeFormat.print(it),
                            formatZoneOffset(orgTimeZone, deviceTimeZone, it.millis) ?: "")
                }
            }
        }

private fun TaskTemplate.toItemList(): List<Subtask>? =
        items?.values?.map { it.toCompletionItem() }

fun BaseSubtask.proofOfCompletionText(resources: Resources): String? = when {
    // Submitted text or image proof takes precedence over a mere request for proof.
    hasTextOrImageProof() -> resources.getString(R.string.task_detail_proof_of_completion_submitted)
    hasCompletionProofs() -> resources.getString(R.string.task_detail_proof_of_completion_requested)
    else -> null
}

fun BaseSubtask.getCompletionCheckmark(resources: Resources): Pair<String, Int> =
        if (isComplete()) resources.getString(R.string.crew_circle_check_filled) to
                ResourcesCompat.getColor(
                        resources,
                        R.color.crew_green,
                        null) else resources.getString(
                R.string.crew_circle_check_unfilled) to ResourcesCompat.getColor(
                resources,
                R.color.crew_gray_4,
                null)

private fun SubtaskTemplate.toCompletionItem() = Subtask(
        targets = targets,
        title = title,
        description = description,
        proofInstructions = proofInstructions,
        completionProof = completionProof,
        documentIds = documentIds
)

/**
 * Items are keyed by ensureId; if two items get the same key, the later one wins. Null items stay
 * null.
 */
fun TaskTemplate.toDetailedTask() = Task(
        targets = targets,
        title = title,
        description = description,
        proofInstructions = proofInstructions,
        parentId = parentId,
        documentIds = documentIds,
        completionProof = completionProof,
        items = this@toDetailedTask.toItemList()?.associateBy { it.ensureId() })

/**
 * Null entries become an empty list.
 */
fun BaseSubtask.taskEntryList(): List<TaskEntry> = (taskEntries() ?: emptyList()).toList()

/**
 * A null name becomes an empty string.
 */
fun Organization.toUserSummary() = ShortOrganization(
        id = id,
        name = name ?: "",
        hasPro = isProActive()
)

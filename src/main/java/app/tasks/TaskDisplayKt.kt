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
import app.store.TaskTemplate
import app.store.isComplete
import app.util3.DateTimeHelper
import app.util3.friendlyShortDateWithAgo
import org.joda.time.LocalDate
import java.util.Locale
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
 * Null unless complete. The version is passed to friendlyShortDateWithAgo as the time; if it is null, the
 * current time is used.
 */
fun BaseSubtask.completedAgoText(resources: Resources) = if (isComplete) {
    resources.getString(
            R.string.task_completed_ago,
            friendlyShortDateWithAgo(versionNumber ?: System.currentTimeMillis(), resources)
    )
} else {
    null
}

/**
 * A complete item or one with no due date is never overdue. Otherwise the due date is resolved in
 * the org time zone and compared with now.
 */
fun BaseSubtask.isOverdue(orgTimeZone: DateTimeZone): Boolean = when {
    isComplete -> false
    else -> {
        location?.toDateTime(orgTimeZone)?.millis?.let { dueDateInMillis ->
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
        subtasks?.values?.map { it.toCompletionItem() }

fun BaseSubtask.proofOfCompletionText(resources: Resources): String? = when {
    // Submitted text or image proof takes precedence over a mere request for proof.
    hasTextOrImageProof() -> resources.getString(R.string.task_detail_proof_of_completion_submitted)
    hasCompletionProofs -> resources.getString(R.string.task_detail_proof_of_completion_requested)
    else -> null
}

fun BaseSubtask.getCompletionCheckmark(resources: Resources): Pair<String, Int> =
        if (isComplete) resources.getString(R.string.crew_circle_check_filled) to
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
        subtasks = this@toDetailedTask.toItemList()?.associateBy { it.ensureId() })


/**
 * A null name becomes an empty string.
 */
fun Organization.toUserSummary() = ShortOrganization(
        id = id.orEmpty(),
        name = name ?: "",
        hasPro = isProActive()
)

/**
 * The moment of this date or date-time in [zone]: a date reads as the start of that day; null
 * without a value.
 */
private fun DateTimeEvent.toDateTime(zone: DateTimeZone): DateTime? {
    val text = value ?: return null
    return when (type) {
        DateTimeEventType.DATE -> LocalDate.parse(text).toDateTimeAtStartOfDay(zone)
        DateTimeEventType.DATE_TIME -> DateTime.parse(text).withZone(zone)
    }
}

/**
 * The organization zone's short name at [millis] when the device is in another zone, else null.
 */
private fun formatZoneOffset(orgTimeZone: DateTimeZone, deviceTimeZone: DateTimeZone, millis: Long): String? =
    if (orgTimeZone == deviceTimeZone) null else orgTimeZone.getShortName(millis, Locale.getDefault())

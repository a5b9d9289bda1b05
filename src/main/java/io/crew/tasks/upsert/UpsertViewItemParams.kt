/*
 * Carries everything buildTaskItems needs beyond the task itself: the organization and device time
 * zones, user, group and organization lookups, feature flags, uploads and documents, an optional
 * recurrence override and the recurrence edit mode. The lookup maps and current ids implement
 * TaskViewItemSource. equals, hashCode and toString are written by hand over all 16 constructor
 * properties. Two instances built from equal maps, lists and values therefore compare equal.
 */
package io.crew.tasks.upsert

import app.data.DocumentUploadProgress
import app.files.FileRecord
import app.group.Group
import app.model.User
import app.tasks.ShortOrganization
import app.tasks.TaskViewItemSource
import com.garlelia.android.crew.calendar.EditRecurrenceType
import io.crew.android.models.calendaritems.RecurrenceSchedule
import io.crew.tasks.util.TaskKey
import org.joda.time.DateTimeZone

/**
 * orgTimeZone drives due dates and times, while deviceTimeZone is only compared against it to
 * decide whether to show a zone label. A non-null recurrence replaces the task's own schedule, and
 * an editRecurrenceType of SINGLE hides the repeat row.
 */
class UpsertViewItemParams(
    val taskKey: TaskKey,
    val orgTimeZone: DateTimeZone,
    val deviceTimeZone: DateTimeZone,
    override val users: Map<String, User>,
    override val groups: Map<String, @JvmSuppressWildcards Group>,
    override val organizations: Map<String, @JvmSuppressWildcards ShortOrganization>,
    override val currentOrganizationId: String?,
    override val currentUserId: String,
    val dueDateEnabled: Boolean,
    val proofOfCompletionEnabled: Boolean,
    val subtasksEnabled: Boolean,
    val uploads: List<DocumentUploadProgress>,
    val documents: @JvmSuppressWildcards Map<String, FileRecord>,
    val hasProEntitlements: Boolean,
    val recurrence: RecurrenceSchedule?,
    val editRecurrenceType: EditRecurrenceType,
) : TaskViewItemSource {
    /**
     * This uses value equality with an identity shortcut, then a comparison of each property. Maps
     * and lists compare by content, so rebuilding params from unchanged data gives an equal
     * object.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UpsertViewItemParams) return false

        if (taskKey != other.taskKey) return false
        if (orgTimeZone != other.orgTimeZone) return false
        if (deviceTimeZone != other.deviceTimeZone) return false
        if (users != other.users) return false
        if (groups != other.groups) return false
        if (organizations != other.organizations) return false
        if (currentOrganizationId != other.currentOrganizationId) return false
        if (currentUserId != other.currentUserId) return false
        if (dueDateEnabled != other.dueDateEnabled) return false
        if (proofOfCompletionEnabled != other.proofOfCompletionEnabled) return false
        if (subtasksEnabled != other.subtasksEnabled) return false
        if (uploads != other.uploads) return false
        if (documents != other.documents) return false
        if (hasProEntitlements != other.hasProEntitlements) return false
        if (recurrence != other.recurrence) return false
        if (editRecurrenceType != other.editRecurrenceType) return false

        return true
    }

    /**
     * This must stay in step with equals, so any property added to one must be added to the other.
     * Null values contribute 0, and booleans contribute 1 or 0, each folded in with the usual
     * multiplier of 31.
     */
    override fun hashCode(): Int {
        var result = taskKey.hashCode()
        result = 31 * result + orgTimeZone.hashCode()
        result = 31 * result + deviceTimeZone.hashCode()
        result = 31 * result + users.hashCode()
        result = 31 * result + groups.hashCode()
        result = 31 * result + organizations.hashCode()
        result = 31 * result + (currentOrganizationId?.hashCode() ?: 0)
        result = 31 * result + currentUserId.hashCode()
        result = 31 * result + (if (dueDateEnabled) 1 else 0)
        result = 31 * result + (if (proofOfCompletionEnabled) 1 else 0)
        result = 31 * result + (if (subtasksEnabled) 1 else 0)
        result = 31 * result + uploads.hashCode()
        result = 31 * result + documents.hashCode()
        result = 31 * result + (if (hasProEntitlements) 1 else 0)
        result = 31 * result + (recurrence?.hashCode() ?: 0)
        result = 31 * result + editRecurrenceType.hashCode()
        return result
    }

    /**
     * Lists every property, including the full user, group, organization and document maps, so the
     * output grows with their size.
     */
    override fun toString(): String {
        return "UpsertViewItemParams(taskKey=$taskKey, orgTimeZone=$orgTimeZone, deviceTimeZone=$deviceTimeZone, users=$users, groups=$groups, organizations=$organizations, currentOrganizationId=$currentOrganizationId, currentUserId=$currentUserId, dueDateEnabled=$dueDateEnabled, proofOfCompletionEnabled=$proofOfCompletionEnabled, subtasksEnabled=$subtasksEnabled, uploads=$uploads, documents=$documents, hasProEntitlements=$hasProEntitlements, recurrence=$recurrence, editRecurrenceType=$editRecurrenceType)"
    }
}

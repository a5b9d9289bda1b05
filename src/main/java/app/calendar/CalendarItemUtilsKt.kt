package app.calendar

import app.job.model.Job
import app.model.fullNameOrEmpty
import io.crew.android.models.calendaritems.CalendarItemMembershipStatus
import io.crew.android.models.calendaritems.CalendarItemStatus
import io.crew.android.models.calendaritems.CalendarItemType
import io.crew.android.models.calendaritems.DateTimeEventType
import java.util.concurrent.TimeUnit

private const val MULTI_MEMBER_COUNT = 1

/**
 * A missing start reads as 0 and a missing end also reads as 0. For a date-only item with start 0
 * and end 172,800,000, daySpan() is 1 + 2 = 3. toDays truncates, so a partial day adds nothing.
 */
val CalendarItem.startMillis: Long
    get() = start ?: 0L

val CalendarItem.endMillis: Long
    get() = end ?: 0L

/**
 * Only the start event's type decides this. dtEnd is ignored.
 */
val CalendarItem.isDateOnly: Boolean
    get() = dateTimeEventStart?.type == DateTimeEventType.DATE

/**
 * This yields the single member's full name through fullNameOrEmpty, not an id. It is null when
 * memberships is null or does not hold exactly MULTI_MEMBER_COUNT entries.
 */
val CalendarItem.firstMemberId: String?
    get() = if (hasSingleMembership) memberships?.get(0)?.user?.fullNameOrEmpty else null

val CalendarItem.hasSingleMembership: Boolean
    get() = memberships?.size == MULTI_MEMBER_COUNT

/**
 * A null list counts as 0. For example, 2 assigned, 1 replacement-requested, 1 other-status
 * membership and 3 external users give 6.
 */
val CalendarItem.headcount: Int
    get() = (memberships?.count { it.isAssignedOrReplacementRequested() } ?: 0) + (externalUsers?.size ?: 0)

/**
 * Returns [base] plus the number of whole days between start and end for date-only items.
 */
fun CalendarItem.daySpan(base: Int = 1): Int =
    if (isDateOnly) base + TimeUnit.MILLISECONDS.toDays(endMillis - startMillis).toInt() else base

val CalendarItem.recurrenceScheduleIdString: String?
    get() = recurrenceScheduleId?.let { it.id }

val CalendarItem.isApprovedTimeOff: Boolean
    get() = type == CalendarItemType.TIME_OFF && status == CalendarItemStatus.APPROVED

/**
 * A null item or a null flag both give false.
 */
val CalendarItem?.isEditedByAdmin: Boolean
    get() = this?.editedByAdmin == true

val CalendarItem.isMeeting: Boolean
    get() = type == CalendarItemType.MEETING

val CalendarItem.isMultiAssignee: Boolean
    get() = type == CalendarItemType.MULTI_ASSIGNEE_SHIFT

val CalendarItem.isMultiAssigneeShift: Boolean
    get() = type == CalendarItemType.MULTI_ASSIGNEE_SHIFT

/**
 * Other item types never count as pending here, whatever their status.
 */
val CalendarItem.isPendingShift: Boolean
    get() = isMultiAssigneeShift && status == CalendarItemStatus.PENDING

val CalendarItem.isOpenOrPending: Boolean
    get() = isMultiAssigneeShift && (status == CalendarItemStatus.PENDING || status == CalendarItemStatus.OPEN)

val CalendarItem.isOpenAndMultiAssignee: Boolean
    get() = isMultiAssignee && status == CalendarItemStatus.OPEN

val CalendarItem.isOpenShift: Boolean
    get() {
        // Openness comes from memberships and external users, not from status. An item with status
        // OPEN can still return false.
        if (type != CalendarItemType.MULTI_ASSIGNEE_SHIFT) return false
        // "== true" makes null memberships count as having no active members.
        val hasActiveMemberships = memberships?.any {
            it.status == CalendarItemMembershipStatus.ASSIGNED
                || it.status == CalendarItemMembershipStatus.REPLACEMENT_REQUESTED
        } == true
        // Memberships in other statuses, such as ADDITION_REQUESTED, do not stop a shift from
        // being open. Any external user does.
        return !hasActiveMemberships && externalUsers.isNullOrEmpty()
    }

val CalendarItem.assigneeUserId: String?
    get() = assignee?.id

/**
 * Returns true if a specific user has an active membership via membership status.
 */
fun CalendarItem.hasActiveMember(userId: String): Boolean =
    memberships?.any { it.getMemberId() == userId && it.status?.isActiveStatus == true } ?: false

/**
 * Returns true if a specific user has a pending addition membership.
 */
fun CalendarItem.hasPendingAddition(userId: String): Boolean =
    memberships?.any { userId == it.getMemberId() && it.status == CalendarItemMembershipStatus.ADDITION_REQUESTED } ?: false

/**
 * Returns true if a specific user has a membership that is awaiting replacement (drop requested, etc.).
 */
fun CalendarItem.hasMemberAwaitingReplacement(userId: String): Boolean =
    memberships?.any { it.getMemberId() == userId && it.isReplacementRequested() } ?: false

/**
 * Returns true if a specific user has an assigned membership.
 */
fun CalendarItem.isAssignedTo(userId: String): Boolean =
    memberships?.any { it.getMemberId() == userId && it.status == CalendarItemMembershipStatus.ASSIGNED } ?: false

/**
 * Returns true if a specific user has a pending response membership.
 */
fun CalendarItem.hasMemberInReview(userId: String): Boolean =
    memberships?.any { it.getMemberId() == userId && it.status?.isPendingResponse == true } ?: false

/**
 * Returns true if this is an approved time off created by the given user.
 */
fun CalendarItem.isApprovedTimeOffRequestedBy(userId: String): Boolean =
    type == CalendarItemType.TIME_OFF && status == CalendarItemStatus.APPROVED && createdById?.id == userId

/**
 * Returns true if this is a pending time off created by the given user.
 */
fun CalendarItem.isPendingTimeOffRequestedBy(userId: String): Boolean =
    type == CalendarItemType.TIME_OFF && status == CalendarItemStatus.PENDING && createdById?.id == userId

/**
 * Returns true if this item has an external event reference.
 */
fun CalendarItem.hasExternalInfo(): Boolean = external != null

/**
 * Returns true if this item has a parent calendar item reference.
 */
fun CalendarItem?.hasParentCalendarItem(): Boolean = this != null && parentCalendarItemId != null

/**
 * Returns the status of this item, or UNKNOWN as a fallback.
 */
fun CalendarItem.getStatusOrUnknown(): CalendarItemStatus = status ?: CalendarItemStatus.UNKNOWN

/**
 * Returns the type of this item, or UNKNOWN as a fallback.
 */
fun CalendarItem.getTypeOrUnknown(): CalendarItemType = type ?: CalendarItemType.UNKNOWN

/**
 * Returns the DateTimeEventType for this item (DATE or DATE_TIME).
 */
fun CalendarItem.getDateTimeEventType(): DateTimeEventType =
    if (isDateOnly || type == CalendarItemType.TIME_OFF) {
        // TIME_OFF is always treated as date-only, even when dtStart says DATE_TIME.
        DateTimeEventType.DATE
    } else {
        DateTimeEventType.DATE_TIME
    }

/**
 * Returns true if a specific user is a visiting member (has cross-org metadata).
 */
fun CalendarItem.isVisitingMember(userId: String): Boolean =
    visitingMemberMetadata?.containsKey(userId) == true

/**
 * Computes the display name for a calendar item.
 *
 * Precedence:
 * 1. [CalendarItem.name] when set.
 * 2. [Job.title] when [CalendarItem.jobId] is set and matches the id of [job].
 * 3. [CalendarItem.defaultName] when set.
 */
fun CalendarItem.displayName(job: Job?): String? = when {
    // Empty strings fall through just like null.
    !name.isNullOrEmpty() -> name
    // The non-empty check stops a null jobId from matching a null job or job id. Without it, that
    // case would return a null title and skip defaultName. A job with a different id also falls
    // through.
    !jobId?.id.isNullOrEmpty() && jobId?.id == job?.id -> job?.title
    !defaultName.isNullOrEmpty() -> defaultName
    else -> null
}

/**
 * Returns a Kotlin [IntRange] of day columns this item spans (0 until daySpan).
 */
fun CalendarItem.getDayRange(): IntRange = 0 until daySpan()

/**
 * Returns an empty CalendarItem as a fallback.
 */
fun emptyCalendarItem(): CalendarItem = CalendarItem(
        id = "empty",
        createdAt = 0L,
        updatedAt = 0L
)

/*
 * Answers status questions about calendar item memberships. Membership-level checks compare the
 * status with one value each, while status-level properties test whether a status is in a fixed
 * set.
 */
package app.calendar

import io.crew.android.models.calendaritems.CalendarItemMembershipStatus

/**
 * A null receiver or a null user gives null instead of throwing.
 */
fun CalendarItemMembership?.getMemberId() = this?.user?.id

fun CalendarItemMembership.isAssigned() =
  status == CalendarItemMembershipStatus.ASSIGNED

fun CalendarItemMembership.isAccepted() =
  status == CalendarItemMembershipStatus.ACCEPTED

fun CalendarItemMembership.isReplacementRequested() =
  status == CalendarItemMembershipStatus.REPLACEMENT_REQUESTED

fun CalendarItemMembership.isPendingResponse() =
  status == CalendarItemMembershipStatus.PENDING_RESPONSE

fun CalendarItemMembership.isAdditionRequested() =
  status == CalendarItemMembershipStatus.ADDITION_REQUESTED

/**
 * These statuses count as active; PENDING_RESPONSE, DECLINED and ADDITION_REQUESTED do not.
 */
private val activeStatuses = setOf(
  CalendarItemMembershipStatus.ASSIGNED,
  CalendarItemMembershipStatus.ACCEPTED,
  CalendarItemMembershipStatus.REPLACEMENT_REQUESTED
)
/**
 * ADDITION_REQUESTED is absent here, so isVisibleStatus is false for it, while DECLINED stays
 * visible.
 */
private val visibleStatuses = setOf(
  CalendarItemMembershipStatus.ASSIGNED,
  CalendarItemMembershipStatus.ACCEPTED,
  CalendarItemMembershipStatus.PENDING_RESPONSE,
  CalendarItemMembershipStatus.REPLACEMENT_REQUESTED,
  CalendarItemMembershipStatus.DECLINED
)
private val isPendingResponseGroup = setOf(CalendarItemMembershipStatus.PENDING_RESPONSE)

fun CalendarItemMembership.isAssignedOrReplacementRequested() = isAssigned() || isReplacementRequested()

val CalendarItemMembershipStatus.isVisibleStatus get() = this in visibleStatuses
val CalendarItemMembershipStatus.isPendingResponse get() = this in isPendingResponseGroup
val CalendarItemMembershipStatus.isActiveStatus get() = this in activeStatuses

/**
 * Reads the id from replacingUserId, not from user, and is null when replacingUserId is missing.
 */
fun CalendarItemMembership.getAssigneeId() = replacingUserId?.id

/**
 * A missing replacingUserId makes the id check false, so the result is false whatever the status.
 */
fun CalendarItemMembership.isAdditionRequestedBy(memberUserId: String) =
  memberUserId == replacingUserId?.id && isAdditionRequested()

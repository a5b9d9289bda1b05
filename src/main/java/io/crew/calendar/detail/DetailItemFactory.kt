/*
 * Turns one calendar item and one member's membership into the options shown for that member in a
 * detail bottom sheet. buildItems decides whether the member is the current user and whether the
 * viewer may act on the item's roster. It then hands off to one of four private builders, chosen
 * by item type. Each builder reads the membership's user id and status and returns a header
 * followed by option items, each carrying the CalendarItemAction or DetailAction to run when
 * tapped. Item types other than multi-assignee shifts and meetings produce an empty list.
 */
package io.crew.calendar.detail

import app.calendar.CalendarItem
import app.calendar.CalendarItemMembership
import app.calendar.hasParentCalendarItem
import app.calendar.isVisitingMember
import com.garlelia.android.crew.R
import calendar.CalendarItemAction
import io.crew.android.models.calendaritems.CalendarItemMembershipStatus
import io.crew.android.models.calendaritems.CalendarItemType

fun CalendarItemDetailViewModel.buildItems(
    calendarItem: CalendarItem,
    targetMembership: CalendarItemMembership,
    isManagerMode: Boolean
): Collection<DetailItem> {
    // A membership without a user id gives null on the left, so it only counts as the current user
    // if getCurrentUserId also yields null.
    val isCurrentUser = targetMembership.userId?.id == getCurrentUserId()
    // True when the viewer is in manager mode or created the item without an admin edit, and the
    // item has no parent. editedByAdmin must be exactly false, so null counts like an admin edit.
    // For example, a creator who is not in manager mode, with editedByAdmin null and no parent,
    // gets false.
    val noHierarchyVisible = (isManagerMode || (calendarItem.createdById?.id == getCurrentUserId() &&
            calendarItem.editedByAdmin == false)) && !calendarItem.hasParentCalendarItem()

    // The current user's own membership gets reply and self-service options, while another
    // member's membership gets options for acting on that member.
    return if (isCurrentUser) {
        when (calendarItem.type) {
            CalendarItemType.MULTI_ASSIGNEE_SHIFT -> {
                assignedShiftItems(calendarItem, targetMembership, noHierarchyVisible)
            }
            CalendarItemType.MEETING -> {
                invitedMembershipItems(calendarItem, targetMembership)
            }
            else -> emptyList()
        }
    } else {
        when (calendarItem.type) {
            CalendarItemType.MULTI_ASSIGNEE_SHIFT -> {
                multiAssigneeItems(calendarItem, targetMembership, noHierarchyVisible)
            }
            CalendarItemType.MEETING -> {
                meetingItems(calendarItem, targetMembership, noHierarchyVisible)
            }
            else -> emptyList()
        }
    }
}

/**
 * Wraps an API action as DetailAction.ApiAction so it can travel with the UI-only actions.
 */
fun CalendarItemAction.toWrapper() = createWrapper(this)
private fun createWrapper(action: CalendarItemAction) = DetailAction.ApiAction(action)

/**
 * Builds the current user's replies to a meeting invite. An accepted invite offers only not going,
 * a declined one only going, and a pending one both. Any other status leaves just the header.
 */
private fun invitedMembershipItems(
    calendarItem: CalendarItem,
    targetMembership: CalendarItemMembership
): Collection<DetailItem> {
    // A membership without a user id throws IllegalStateException here, and each builder below
    // does the same.
    val userId = targetMembership.userId?.id ?: error("No User Id")

    val goingItem = DetailItem.GoingItem(CalendarItemAction.RemoveUser(calendarItem.id,
        userId
    ))

    val notGoingItem = DetailItem.NotGoingItem(CalendarItemAction.DeclineUser(calendarItem.id,
        userId
    ))

    return mutableListOf<DetailItem>().apply {
        add(
            DetailItem.HeaderItem(
                count = R.string.meeting_invited,
                position = R.string.respond_to_your_invite
            )
        )
        when (targetMembership.status) {
            CalendarItemMembershipStatus.ACCEPTED -> {
                add(notGoingItem)
            }

            CalendarItemMembershipStatus.DECLINED -> {
                add(goingItem)
            }

            CalendarItemMembershipStatus.PENDING_RESPONSE -> {
                addAll(listOf(goingItem, notGoingItem))
            }

            else -> Unit
        }
    }
}

/**
 * The isManagerMode parameter receives noHierarchyVisible from buildItems, not the raw manager
 * flag. Any status other than ASSIGNED or REPLACEMENT_REQUESTED gives an empty list with no
 * header.
 */
private fun assignedShiftItems(
    calendarItem: CalendarItem,
    targetMembership: CalendarItemMembership,
    isManagerMode: Boolean

): Collection<DetailItem> {
    val userId = targetMembership.userId?.id ?: error("No User Id")

    return if (isManagerMode) {
        when (targetMembership.status) {

            // With roster rights, an assigned user may unassign themselves or request cover. The
            // request cover option carries an ApproveUser action for that same user.
            CalendarItemMembershipStatus.ASSIGNED -> listOf(
                DetailItem.HeaderItem(
                    count = R.string.assigned,
                    position = R.string.you_can_remove_yourself_from_this_shift_or_request_cover
                ),

                DetailItem.UnassignShiftItem(
                    CalendarItemAction.UnassignUser(calendarItem.id, userId)
                ),

                DetailItem.RequestCoverItem(
                    CalendarItemAction.ApproveUser(calendarItem.id, userId)
                )
            )

            // Once cover has been requested, deny cover, backed by a DeclineUser action, takes the
            // place of request cover.
            CalendarItemMembershipStatus.REPLACEMENT_REQUESTED -> listOf(
                DetailItem.HeaderItem(
                    count = R.string.assigned,
                    position = R.string.you_can_remove_yourself_from_this_shift_or_request_cover
                ),

                DetailItem.UnassignShiftItem(
                    CalendarItemAction.UnassignUser(calendarItem.id, userId)
                ),

                DetailItem.DenyCoverItem(
                    CalendarItemAction.DeclineUser(calendarItem.id, userId)
                )
            )

            else -> emptyList()
        }
    } else {
        when (targetMembership.status) {

            // Without roster rights, an assigned user is offered request cover only, so the list
            // has two entries.
            CalendarItemMembershipStatus.ASSIGNED -> listOf(
                DetailItem.HeaderItem(
                    count = R.string.assigned,
                    position = R.string.you_are_responsible_for_this_shift
                ),

                DetailItem.RequestCoverItem(
                    CalendarItemAction.ApproveUser(calendarItem.id, userId)
                )
            )

            // Without roster rights, a pending cover request can only be withdrawn, through a
            // DeclineUser action.
            CalendarItemMembershipStatus.REPLACEMENT_REQUESTED -> listOf(
                DetailItem.HeaderItem(
                    count = R.string.cancel_your_request,
                    position = R.string.you_wont_be_added_to_this_shift
                ),

                DetailItem.UnassignCoverItem(
                    CalendarItemAction.DeclineUser(calendarItem.id, userId)
                )
            )

            else -> emptyList()
        }
    }
}

/**
 * Options for another meeting invitee ignore the membership status. isManagerMode again carries
 * noHierarchyVisible.
 */
private fun meetingItems(
    calendarItem: CalendarItem,
    targetMembership: CalendarItemMembership,
    isManagerMode: Boolean
): Collection<DetailItem> {
    val userId = targetMembership.userId?.id ?: error("No User Id")

    // With roster rights the list has three entries, adding uninvite through an UnassignUser
    // action; otherwise it has two, the header and message.
    return if (isManagerMode) {
        listOf(
            DetailItem.HeaderItem(
                count = R.string.meeting_invited,
                position = R.string.you_can_message_the_invitee_or_uninvite_them,
            ),

            DetailItem.MessageItem(
                DetailAction.UserIdAction(userId)
            ),
            DetailItem.UninviteItem(
                    CalendarItemAction.UnassignUser(calendarItem.id, userId)
            )
        )

    } else {
        listOf(
            DetailItem.HeaderItem(
                count = R.string.meeting_invited,
                position = R.string.you_can_message_the_invitee,
            ),

            DetailItem.MessageItem(
                DetailAction.UserIdAction(userId)
            )
        )
    }
}

/**
 * Options for another member of a multi-assignee shift. A viewer without roster rights, meaning
 * noHierarchyVisible is false, always gets an empty list.
 */
private fun multiAssigneeItems(
    calendarItem: CalendarItem,
    targetMembership: CalendarItemMembership,
    isManagerMode: Boolean
): Collection<DetailItem> {
    val userId = targetMembership.userId?.id ?: error("No User Id")
    // Visiting members are never offered the message option in either status below.
    val isVisitor = calendarItem.isVisitingMember(userId)

    return if (isManagerMode) {
        when (targetMembership.status) {

            // An assigned member gets two entries if visiting and three otherwise, with unassign
            // before message.
            CalendarItemMembershipStatus.ASSIGNED -> {
                if (isVisitor) {
                    listOf(
                        DetailItem.HeaderItem(
                            count = R.string.assigned,
                            position = R.string.you_can_remove_the_employee_from_this_shift,
                        ),

                        DetailItem.UnassignShiftItem(
                            CalendarItemAction.UnassignUser(calendarItem.id, userId)
                        )

                    )
                } else {
                    listOf(
                        DetailItem.HeaderItem(
                            count = R.string.assigned,
                            position = R.string.you_can_remove_the_employee_from_this_shift_or_send_them_a_message,
                        ),

                        DetailItem.UnassignShiftItem(
                            CalendarItemAction.UnassignUser(calendarItem.id, userId)
                        ),

                        DetailItem.MessageItem(
                            DetailAction.UserIdAction(userId)
                        )
                    )
                }
            }

            // A pending cover request adds deny cover after unassign, giving three entries for a
            // visitor and four otherwise, with message last.
            CalendarItemMembershipStatus.REPLACEMENT_REQUESTED -> {
                if (isVisitor) {
                    listOf(
                        DetailItem.HeaderItem(
                            count = R.string.assigned,
                            position = R.string.you_can_remove_the_employee_from_this_shift,
                        ),

                        DetailItem.UnassignShiftItem(
                            CalendarItemAction.UnassignUser(calendarItem.id, userId)
                        ),

                        DetailItem.DenyCoverItem(
                            CalendarItemAction.DeclineUser(calendarItem.id, userId)
                        )
                    )
                } else {
                    listOf(
                        DetailItem.HeaderItem(
                            count = R.string.assigned,
                            position = R.string.you_can_remove_the_employee_from_this_shift_or_send_them_a_message,
                        ),

                        DetailItem.UnassignShiftItem(
                            CalendarItemAction.UnassignUser(calendarItem.id, userId)
                        ),

                        DetailItem.DenyCoverItem(
                            CalendarItemAction.DeclineUser(calendarItem.id, userId)
                        ),

                        DetailItem.MessageItem(
                            DetailAction.UserIdAction(userId)
                        )
                    )
                }
            }

            else -> emptyList()
        }
    } else {
        emptyList()
    }
}

/*
 * Defines the options offered for a calendar item's detail screen as bottom-sheet entries, each
 * with a fixed id, a sortOrder that sets its place and a label string. Most wrap a
 * CalendarItemAction in DetailAction.ApiAction; MessageItem passes its UserIdAction through
 * unchanged and HeaderItem has no action.
 */
package io.crew.calendar.detail

import androidx.annotation.StringRes
import app.bottomsheet2.BaseOption
import app.resources.StringIds
import calendar.CalendarItemAction

sealed class DetailItem(
  id: String,
  sortOrder: Int = 0,
  @StringRes labelRes: Int? = null,
  @StringRes hintRes: Int? = null,
  val action: DetailAction? = null,
) :
  BaseOption<DetailItem>(id = id, labelRes = labelRes, hintRes = hintRes, sortOrder = sortOrder) {

  /**
   * The labelRes getter returns count itself, not a string resource, and position is kept only as
   * a field.
   */
  class HeaderItem(val position: Int, private val count: Int) : DetailItem(id = "header") {
    override val labelRes: Int?
      get() = count
  }

  /**
   * A null action gives the option a null action; a non-null one is wrapped as DetailAction.
   */
  class UnassignShiftItem(action: CalendarItemAction?) : DetailItem(
    id = "unassign",
    sortOrder = 1,
    labelRes = StringIds.unassign_shift,
    action = action?.let { DetailAction.ApiAction(it) },
  )

  /**
   * Shares the id "unassign" with UnassignShiftItem; only sortOrder and label tell the two apart.
   */
  class UnassignCoverItem(action: CalendarItemAction?) : DetailItem(
    id = "unassign",
    sortOrder = 2,
    labelRes = StringIds.cancel_cover_request,
    action = action?.let { DetailAction.ApiAction(it) },
  )

  class DenyCoverItem(action: CalendarItemAction?) : DetailItem(
    id = "denycover",
    sortOrder = 3,
    labelRes = StringIds.deny,
    action = action?.let { DetailAction.ApiAction(it) },
  )

  class RequestCoverItem(action: CalendarItemAction?) : DetailItem(
    id = "requestCover",
    sortOrder = 4,
    labelRes = StringIds.request_cover,
    action = action?.let { DetailAction.ApiAction(it) },
  )

  class MessageItem(action: DetailAction.UserIdAction) : DetailItem(
    id = "message",
    sortOrder = 5,
    labelRes = StringIds.message,
    action = action,
  )

  /**
   * Unlike the shift and cover options above, the action here is not nullable, so this option
   * always carries an ApiAction.
   */
  class GoingItem(action: CalendarItemAction) : DetailItem(
    id = "going",
    sortOrder = 6,
    labelRes = StringIds.meeting_going,
    action = DetailAction.ApiAction(action),
  )

  class NotGoingItem(action: CalendarItemAction) : DetailItem(
    id = "notgoing",
    sortOrder = 7,
    labelRes = StringIds.meeting_not_going,
    action = DetailAction.ApiAction(action),
  )

  /**
   * Same id "notgoing" and sortOrder 7 as NotGoingItem, differing only in label.
   */
  class UninviteItem(action: CalendarItemAction) : DetailItem(
    id = "notgoing",
    sortOrder = 7,
    labelRes = StringIds.uninvite,
    action = DetailAction.ApiAction(action),
  )
}

/*
 * Builds the call-to-action row and returns null when there is no action, so callers can leave the
 * row out.
 */
package calendar.detail.viewitem

import io.crew.calendar.detail.ActionItem

fun createCallToActionItem(uiAction: ActionItem?, calendarItemId: String): CallToActionViewItem? {
  return if (uiAction != null) {
    CallToActionViewItem(calendarItemId = calendarItemId, uiAction = uiAction)
  } else null
}

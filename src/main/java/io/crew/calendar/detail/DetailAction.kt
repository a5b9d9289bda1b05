/*
 * A detail action wraps either a calendar item action or a user id, so exhaustive when-checks
 * cover exactly these two.
 */
package io.crew.calendar.detail

import calendar.CalendarItemAction

sealed class DetailAction {
  class ApiAction(val apiAction: CalendarItemAction) : DetailAction()

  class UserIdAction(val userId: String) : DetailAction()
}

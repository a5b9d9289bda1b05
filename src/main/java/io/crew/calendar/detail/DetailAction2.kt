package io.crew.calendar.detail

import calendar.CalendarItemAction

/**
 * A detail option's action, either a calendar item action or a user id.
 */
sealed class DetailAction2 {
  class ApiAction(val apiAction: CalendarItemAction) : DetailAction2()

  class UserIdAction(val userId: String) : DetailAction2()
}

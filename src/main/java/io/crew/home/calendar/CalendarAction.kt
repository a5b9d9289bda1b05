/*
 * Sealed set of calendar actions: scrolling to a date, opening a route string, setting a user's
 * hourly wage, and uploading a photo.
 */
package io.crew.home.calendar

import org.joda.time.DateTime

sealed class CalendarAction {
    data class ScrollTo(val dateTime: DateTime) : CalendarAction()
    data class OpenRoute(val route: String) : CalendarAction()
    /**
     * Wage actions sit under a nested sealed class so they can be matched as one group.
     */
    sealed class WageAction : CalendarAction() {
        data class SetWage(val organizationId: String, val userId: String, val hourlyWage: String) : WageAction()
    }

    data class UploadPhotoImage(val start: Long) : CalendarAction()

}

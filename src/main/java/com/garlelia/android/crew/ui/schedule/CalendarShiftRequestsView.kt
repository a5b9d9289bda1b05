package com.garlelia.android.crew.ui.schedule

import app.calendar.CalendarItem

/**
 * Told the calendar items a request screen works on, each time they are loaded or change.
 */
interface CalendarShiftRequestsView {
    fun onShiftRequestsLoaded(shiftRequests: List<CalendarItem>)
}

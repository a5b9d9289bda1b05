package com.garlelia.android.crew.ui.daycalendar

import app.calendar.CalendarItem

/**
 * Posted on the app's event bus when an item of the day calendar is tapped.
 */
class CalendarItemSelectedEvent(val item: CalendarItem)

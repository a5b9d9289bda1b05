package com.garlelia.android.crew.ui.daycalendar

/**
 * What DayContentView shows for the bound day.
 */
enum class DayCalendarContent {
    /** A lone shift without a cover request: its details. */
    SHIFT_DETAILS,

    /** Any other items: the events list. */
    CALENDAR_EVENTS,

    /** Nothing on the day: the add-event prompt. */
    ZERO_STATE,

    LOADING
}

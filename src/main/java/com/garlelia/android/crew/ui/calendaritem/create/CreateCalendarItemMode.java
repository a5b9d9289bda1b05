package com.garlelia.android.crew.ui.calendaritem.create;

/**
 * Each constant carries a lowercase hyphenated string; keep those strings unchanged when renaming
 * constants.
 */
public enum CreateCalendarItemMode {
    @u9.c_2("assigned-shift") ASSIGNED_SHIFT,
    @u9.c_2("cover") COVER,
    @u9.c_2("meeting") MEETING,
    @u9.c_2("time-off") TIME_OFF
}

package com.garlelia.android.crew.calendar;

import u9.c_2;

/**
 * Each c_2 string is the hyphenated lower-case form of the name, with TIME_OFF as "time-off".
 */
public enum EditCalendarItemMode {
    @c_2("shift") SHIFT,
    @c_2("meeting") MEETING,
    @c_2("time-off") TIME_OFF,
}

package io.crew.calendar.filter;

import u9.c_2;

public enum CalendarGeneralFilter {
    /**
     * Every annotation string here is distinct. Keep them unique when adding filters.
     */
    @c_2("shifts_all") SHIFTS_ALL, @c_2("shifts_assigned") SHIFTS_ASSIGNED,
    @c_2("shifts_requestable") SHIFTS_REQUESTABLE,
    @c_2("shifts_pending") SHIFTS_PENDING, @c_2("time_off") TIME_OFF,
    @c_2("meetings") MEETINGS, @c_2("photo_schedules") PHOTO_SCHEDULES;
}

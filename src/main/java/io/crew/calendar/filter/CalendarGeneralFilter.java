/*
 * Lists the general calendar filters; Gson reads and writes each one by its lower snake-case
 * SerializedName rather than its constant name.
 */
package io.crew.calendar.filter;

import com.google.gson.annotations.SerializedName;

public enum CalendarGeneralFilter {
    @SerializedName("shifts_all") SHIFTS_ALL, @SerializedName("shifts_assigned") SHIFTS_ASSIGNED,
    @SerializedName("shifts_requestable") SHIFTS_REQUESTABLE,
    @SerializedName("shifts_pending") SHIFTS_PENDING, @SerializedName("time_off") TIME_OFF,
    @SerializedName("meetings") MEETINGS, @SerializedName("photo_schedules") PHOTO_SCHEDULES;
}

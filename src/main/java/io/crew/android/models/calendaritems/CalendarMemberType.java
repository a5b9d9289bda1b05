package io.crew.android.models.calendaritems;

import com.google.gson.annotations.SerializedName;

/**
 * Says whether a calendar member is a single user or a group.
 */
public enum CalendarMemberType {
  @SerializedName("USER")
  USER,
  @SerializedName("GROUP")
  GROUP
}

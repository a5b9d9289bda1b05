package io.crew.android.models.calendaritems;

import com.google.gson.annotations.SerializedName;

/**
 * Gson maps the camel-case JSON value calendarItem to CALENDAR_ITEM.
 */
public enum RecurringEntityMembershipType {
  @SerializedName("calendarItem")
  CALENDAR_ITEM
}

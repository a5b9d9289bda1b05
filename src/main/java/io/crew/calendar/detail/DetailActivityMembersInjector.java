package io.crew.calendar.detail;

public final class DetailActivityMembersInjector {
  public static void injectCalendarItemId(DetailActivity instance, String calendarItemId) {
    // This writes the field directly, so calendarItemId must stay visible to this package.
    instance.calendarItemId = calendarItemId;
  }
}

package io.crew.calendar.detail;

public final class DetailActivityMembersInjector {
  public static void injectValue(DetailActivity instance, String value) {
    // This writes the field directly, so value must stay visible to this package.
    instance.calendarItemId = value;
  }
}

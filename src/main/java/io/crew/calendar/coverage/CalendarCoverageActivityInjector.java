package io.crew.calendar.coverage;

/**
 * The object from generatedComponent() must implement this, or injectIfNecessary's cast throws.
 */
public interface CalendarCoverageActivityInjector {
  void injectCalendarCoverageActivity(CalendarCoverageActivity calendarCoverageActivity);
}

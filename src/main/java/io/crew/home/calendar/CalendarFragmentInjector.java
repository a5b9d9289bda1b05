/*
 * Injection entry point whose single method fills an HourlyWageDialog's dependencies.
 */
package io.crew.home.calendar;

public interface CalendarFragmentInjector {
    void injectCalendarFragment(HourlyWageDialog hourlyWageDialog);
}

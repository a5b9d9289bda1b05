/*
 * Component contract that injects the dependencies of a CalendarFragment.
 */
package io.crew.home.calendar;

public interface CalendarFragmentComponent {
    void injectCalendarFragment(CalendarFragment calendarFragment);
}

/*
 * Contract the activity component uses to inject a CalendarTodayActivity's members.
 */
package io.crew.calendar.today;

public interface CalendarTodayActivity_GeneratedInjector {
    void inject(CalendarTodayActivity calendarTodayActivity);
}

/*
 * Contract the fragment component uses to inject a TodayFragment's members.
 */
package io.crew.calendar.today;

public interface CalendarTodayFragment_GeneratedInjector {
    void inject(TodayFragment todayFragment);
}

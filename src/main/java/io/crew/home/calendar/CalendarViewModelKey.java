/*
 * Supplies the CalendarViewModel's fully qualified class name as a string key.
 */
package io.crew.home.calendar;

public final class CalendarViewModelKey {
    public static String getClassName() {
        return "io.crew.home.calendar.CalendarViewModel";
    }
}

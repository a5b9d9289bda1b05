/*
 * Returns a fixed, fully qualified class name that TodayViewModelKey uses as its key.
 */
package io.crew.calendar.today;

public final class TodayViewModelName {
    public static String getViewModelName() {
        return "io.crew.calendar.today.TodayViewModel";
    }
}

/*
 * Returns a fixed string naming the multi-day time-off view model class.
 */
package io.crew.calendar.multidaytimeoff;

public final class MultiDayTimeOffViewModelName {
  public static String name() {
    return "io.crew.calendar.multidaytimeoff.MultiDayTimeOffViewModel";
  }
}

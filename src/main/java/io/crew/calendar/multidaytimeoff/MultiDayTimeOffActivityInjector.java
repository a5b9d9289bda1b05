/*
 * Declares the call that fills a multi-day time-off activity's injected fields.
 */
package io.crew.calendar.multidaytimeoff;

public interface MultiDayTimeOffActivityInjector {
  void injectActivity(MultiDayTimeOffActivity multiDayTimeOffActivity);
}

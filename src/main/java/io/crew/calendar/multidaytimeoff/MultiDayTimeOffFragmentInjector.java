/*
 * Declares the call that fills a multi-day time-off fragment's injected fields.
 */
package io.crew.calendar.multidaytimeoff;

public interface MultiDayTimeOffFragmentInjector {
  void injectFragment(MultiDayTimeOffFragment multiDayTimeOffFragment);
}

/*
 * Declares the call that fills a detail activity's injected fields.
 */
package io.crew.calendar.detail;

public interface DetailActivityInjector {
  void injectActivity(DetailActivity detailActivity);
}

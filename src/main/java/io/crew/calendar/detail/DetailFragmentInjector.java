/*
 * Declares the call that fills a detail fragment's injected fields.
 */
package io.crew.calendar.detail;

public interface DetailFragmentInjector {
  void injectFragment(DetailFragment detailFragment);
}

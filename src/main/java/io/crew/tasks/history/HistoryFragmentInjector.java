package io.crew.tasks.history;

/**
 * Implemented by the object v4() returns; runs once per fragment.
 */
public interface HistoryFragmentInjector {
  void inject(HistoryFragment fragment);
}

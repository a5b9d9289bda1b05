package io.crew.tasks.history;

/**
 * Implemented by the object generatedComponent() returns; runs once per fragment.
 */
public interface HistoryFragmentInjector {
  void inject(HistoryFragment fragment);
}

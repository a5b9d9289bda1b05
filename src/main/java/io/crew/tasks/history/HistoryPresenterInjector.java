/*
 * Stores the history view-model factory directly in the fragment's field, replacing any earlier
 * value.
 */
package io.crew.tasks.history;

public final class HistoryPresenterInjector {
  public static void injectViewModelAssistedFactory(HistoryFragment fragment, HistoryViewModel.AssistedFactory viewModelAssistedFactory) {
    fragment.viewModelAssistedFactory = viewModelAssistedFactory;
  }
}

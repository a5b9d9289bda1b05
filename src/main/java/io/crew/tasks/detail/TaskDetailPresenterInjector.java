/*
 * Assigns the factory straight to the fragment's field; a null fragment throws
 * NullPointerException.
 */
package io.crew.tasks.detail;

public final class TaskDetailPresenterInjector {
  public static void injectViewModelAssistedFactory(TaskDetailFragment fragment, TaskDetailViewModel.Factory viewModelAssistedFactory) {
    fragment.viewModelAssistedFactory = viewModelAssistedFactory;
  }
}

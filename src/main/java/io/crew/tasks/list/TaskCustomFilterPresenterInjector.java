package io.crew.tasks.list;

public final class TaskCustomFilterPresenterInjector {
  /**
   * Takes TaskCustomFilterViewModel's AssistedFactory, not the TaskListViewModelFactory that the list takes.
   */
  public static void injectViewModelAssistedFactory(TaskCustomFilterFragment fragment, TaskCustomFilterViewModel.AssistedFactory viewModelAssistedFactory) {
    fragment.viewModelAssistedFactory = viewModelAssistedFactory;
  }
}

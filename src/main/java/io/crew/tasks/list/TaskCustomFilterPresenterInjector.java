package io.crew.tasks.list;

public final class TaskCustomFilterPresenterInjector {
  /**
   * Takes TaskListViewModel's AssistedFactory, not the TaskListViewModelFactory that the list takes.
   */
  public static void injectPresenter(TaskCustomFilterFragment fragment, TaskListViewModel.AssistedFactory presenter) {
    fragment.viewModelAssistedFactory = presenter;
  }
}

package io.crew.tasks.list;

public final class TaskCustomFilterPresenterInjector {
  /**
   * Takes TaskListViewModel's factory, not the TaskListViewModel2 one used by the list.
   */
  public static void injectPresenter(TaskCustomFilterFragment fragment, TaskListViewModel.AssistedFactory presenter) {
    fragment.viewModelAssistedFactory = presenter;
  }
}

package io.crew.tasks.list;

public final class TaskListPresenterInjector {
  /**
   * Takes TaskListViewModel2's factory, unlike the custom filter injector.
   */
  public static void injectPresenter(TaskListFragment fragment, TaskListViewModel2.TaskListViewModelFactory presenter) {
    fragment.viewModelAssistedFactory = presenter;
  }
}

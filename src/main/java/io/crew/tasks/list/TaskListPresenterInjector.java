package io.crew.tasks.list;

public final class TaskListPresenterInjector {
  /**
   * Takes TaskListViewModel's factory, unlike the custom filter injector.
   */
  public static void injectViewModelAssistedFactory(TaskListFragment fragment, TaskListViewModel.TaskListViewModelFactory viewModelAssistedFactory) {
    fragment.viewModelAssistedFactory = viewModelAssistedFactory;
  }
}

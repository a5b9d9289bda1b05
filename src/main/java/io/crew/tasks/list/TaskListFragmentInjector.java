package io.crew.tasks.list;

/**
 * Implemented by the object generatedComponent() returns; runs once per fragment.
 */
public interface TaskListFragmentInjector {
  void inject(TaskListFragment fragment);
}

package io.crew.tasks.detail;

/**
 * Implemented by the object v4() returns; runs once per fragment.
 */
public interface TaskDetailFragmentInjector {
  void inject(TaskDetailFragment fragment);
}

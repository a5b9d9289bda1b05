package io.crew.tasks.detail;

/**
 * Implemented by the object generatedComponent() returns; runs once per fragment.
 */
public interface TaskDetailFragmentInjector {
  void inject(TaskDetailFragment fragment);
}

package io.crew.tasks.list;

/**
 * Implemented by the object generatedComponent() returns; runs once per fragment.
 */
public interface TaskCustomFilterFragmentInjector {
  void inject(TaskCustomFilterFragment fragment);
}

package io.crew.tasks.list;

/**
 * Implemented by the object v4() returns; runs once per fragment.
 */
public interface TaskCustomFilterFragmentInjector {
  void inject(TaskCustomFilterFragment fragment);
}

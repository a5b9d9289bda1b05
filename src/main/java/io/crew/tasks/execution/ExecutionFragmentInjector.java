package io.crew.tasks.execution;

/**
 * Implemented by the object v4() returns; runs once per fragment.
 */
public interface ExecutionFragmentInjector {
  void inject(ExecutionFragment fragment);
}

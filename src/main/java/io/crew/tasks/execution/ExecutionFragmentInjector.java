package io.crew.tasks.execution;

/**
 * Implemented by the object generatedComponent() returns; runs once per fragment.
 */
public interface ExecutionFragmentInjector {
  void inject(ExecutionFragment fragment);
}

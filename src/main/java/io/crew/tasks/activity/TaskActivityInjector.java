/*
 * HiltTaskActivity casts its generated component to this to inject members.
 */
package io.crew.tasks.activity;

public interface TaskActivityInjector {
  void injectTaskActivity(TaskActivity activity);
}

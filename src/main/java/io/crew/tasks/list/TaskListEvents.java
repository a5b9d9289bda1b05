/*
 * Package-private callbacks from the task list: a task tap carries a TaskKey, while filter and
 * search changes send strings.
 */
package io.crew.tasks.list;

import android.view.View;

import io.crew.tasks.util.TaskKey;

interface TaskListEvents {
  void onTaskClicked(TaskKey taskKey);

  void onFilterChanged(String filter);

  void onSearchChanged(String query);

  void onMenuClicked(View view);

  void onAddClicked(View view);
}

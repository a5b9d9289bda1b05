/*
 * The three row kinds of the task list; unlike the other item types here, none carries a layout
 * id.
 */
package io.crew.tasks.list;

public enum TaskListViewItemType {
  FILTER_OPTIONS,
  EMPTY_STATE,
  TASK
}

/*
 * Holds three flags for the task list options menu, all false by default.
 */
package io.crew.tasks.list

data class TaskListOptionsMenuConfig(
    val hasCreateTask: Boolean = false,
    val hasConfigureAddon: Boolean = false,
    val hasViewTaskTemplates: Boolean = false
)

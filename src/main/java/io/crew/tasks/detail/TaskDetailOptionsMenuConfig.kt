/*
 * Holds flags for the task detail menu; every flag defaults to false, so a config built without
 * arguments has all of them off.
 */
package io.crew.tasks.detail

data class TaskDetailOptionsMenuConfig(
    public val isTaskComplete: Boolean = false,
    public val canDelete: Boolean = false,
    public val canEdit: Boolean = false,
    public val canComplete: Boolean = false,
    public val canRemind: Boolean = false,
    public val canShare: Boolean = false,
    public val canViewHistory: Boolean = false
)

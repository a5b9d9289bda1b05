package io.crew.tasks.assignedto

/**
 * The configuration of the options menu
 *
 * @property isAddVisible True if the add action should be visible
 */
data class AssignedToOptionsMenuConfig(val isAddVisible: Boolean = true)

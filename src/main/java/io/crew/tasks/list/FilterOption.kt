/*
 * Defines the task-list filter choices, each pairing a menu item id, a text resource and an icon
 * resource with a predicate over a task item and an optional custom filter. Callers pick a
 * constant and apply its filter to each item. The Gson names on the constants set how a chosen
 * option is written as JSON. Only ADVANCED reads the custom filter argument, passing it with the
 * item's filter parameters to matchesFilter.
 */
package io.crew.tasks.list

import com.google.gson.annotations.SerializedName
import app.resourceids.StringIds
import com.garlelia.android.crew.R
import io.crew.tasks.list.TaskListViewItem.TaskItem

/**
 * The fixed predicates compare against true or false explicitly, so an item whose filterParams or
 * tested field is null fails INCOMPLETE, COMPLETE, UNASSIGNED and OVERDUE alike. For example, a
 * task with null complete appears under neither INCOMPLETE nor COMPLETE.
 */
enum class FilterOption(
    val menuId: Int,
    val textResId: Int,
    val iconId: Int,
    val filter: (TaskItem, CustomFilter?) -> Boolean
) {
    /** Show incomplete tasks only. */
    @SerializedName("incomplete")
    INCOMPLETE(
        R.id.tasks_menu_filter_incomplete_tasks,
        StringIds.task_menu_filter_incomplete_tasks,
        StringIds.crew_tasks_incomplete,
        filter = { item, _ ->
            item.filterParams?.complete == false
        }
    ),

    /** Show completed tasks only. */
    @SerializedName("complete")
    COMPLETE(
        R.id.tasks_menu_filter_complete_tasks,
        StringIds.task_menu_filter_complete_tasks,
        StringIds.crew_tasks_complete,
        filter = { item, _ ->
            item.filterParams?.complete == true
        }
    ),

    /** Show unassigned tasks only. */
    @SerializedName("unassigned")
    UNASSIGNED(
        R.id.tasks_menu_filter_unassigned_tasks,
        StringIds.task_menu_filter_unassigned_tasks,
        StringIds.crew_tasks_unassigned,
        filter = { item, _ ->
            item.filterParams?.isAssigned == false
        }
    ),

    /** Show overdue tasks only. */
    @SerializedName("overdue")
    OVERDUE(
        R.id.tasks_menu_filter_overdue_tasks,
        StringIds.task_menu_filter_overdue_tasks,
        StringIds.crew_tasks_overdue,
        filter = { item, _ ->
            item.filterParams?.overdue == true
        }
    ),

    /** Show everything. */
    @SerializedName("all")
    ALL(
        R.id.tasks_menu_filter_all_tasks,
        StringIds.task_menu_filter_all_tasks,
        StringIds.crew_tasks_all,
        filter = { _, _ ->
            true
        }
    ),


    /** Show tasks matching the custom filter. */
    @SerializedName("advanced")
    ADVANCED(
        R.id.tasks_menu_filter_advanced,
        StringIds.task_menu_filter_advanced_tasks,
        StringIds.crew_triple_dot_vertical,
        filter = { item, filter -> matchesFilter(filter, item.filterParams) }
    )
}

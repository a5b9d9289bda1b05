package io.crew.tasks.list

import com.google.gson.annotations.SerializedName
import app.resourceids.StringIds
import com.garlelia.android.crew.R
import app.resources4.compareNullsLast
import io.crew.tasks.list.TaskListViewItem.TaskItem

/**
 * The sort options for task lists.
 *
 * @param menuId The menu item ID for this sort option.
 * @param textResId The text resource ID for this sort option.
 * @param iconId The icon for this sort option.
 * @param func Comparator for sorting items.
 */
enum class SortOption(
    val menuId: Int,
    val textResId: Int,
    val iconId: Int,
    val func: (TaskItem, TaskItem) -> Int
) {
    /** Newest to oldest. */
    @SerializedName("newest")
    NEWEST(
        R.id.tasks_menu_sort_newest,
        StringIds.task_menu_sort_newest,
        StringIds.crew_newest,
        func = { o1, o2 ->
            val createdAt1 = o1.filterParams?.createdAt ?: 0L
            val createdAt2 = o2.filterParams?.createdAt ?: 0L

            val cmp = -(createdAt1.compareTo(createdAt2))
            if (cmp == 0) {
                // Equal creation times, including two missing ones, fall back to ascending name;
                // String.compareTo is case-sensitive.
                o1.name.compareTo(o2.name)
            } else {
                // Negated so later timestamps come first; a task without filterParams counts as 0L
                // and lands last.
                cmp
            }
        }
    ),

    /** Oldest to newest. */
    @SerializedName("oldest")
    OLDEST(
        R.id.tasks_menu_sort_oldest,
        StringIds.task_menu_sort_oldest,
        StringIds.crew_oldest,
        func = { o1, o2 ->
            val createdAt1 = o1.filterParams?.createdAt ?: 0L
            val createdAt2 = o2.filterParams?.createdAt ?: 0L
            val cmp = createdAt1.compareTo(createdAt2)

            if (cmp == 0) {
                // Same name tie-break as NEWEST, keeping equal timestamps in a fixed order.
                o1.name.compareTo(o2.name)
            } else {
                // A missing creation time reads as 0L, so such tasks sort first here.
                cmp
            }
        }
    ),

    /** Due date. */
    @SerializedName("due_date")
    DUE_DATE(
        R.id.tasks_menu_sort_due_date,
        StringIds.task_menu_sort_due_date,
        StringIds.crew_calendar_dots_unfilled,
        func = { o1, o2 ->
            val dueDate1 = o1.filterParams?.dueDate
            val dueDate2 = o2.filterParams?.dueDate
            val cmp = compareNullsLast(dueDate1, dueDate2)
            if (cmp == 0) {
                // Equal due dates fall back to ascending name.
                o1.name.compareTo(o2.name)
            } else {
                cmp
            }
        }
    )
}

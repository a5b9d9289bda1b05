/*
 * Defines the sealed set of row types in the task list and how they are ordered and diffed.
 * compareTo sorts first by the ordinal of each row's TaskListViewItemType and only then by
 * compareWithinType. Of the shown subclasses, only TaskItem overrides compareWithinType, handing
 * the comparison to its own sortType. Row identity comes from id and content equality from equals.
 */
package io.crew.tasks.list

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import io.crew.extendedui.avatar.AvatarEntity
import com.garlelia.android.crew.R
import app.crew.model.EntityReference
import app.resourceids.StringIds
import app.addons.Orderable

sealed class TaskListViewItem(
    open val id: String,
    @LayoutRes val layoutResId: Int
) : Orderable<TaskListViewItem> {

    abstract val itemType: TaskListViewItemType
    /**
     * The default returns 0, so rows of the same type tie unless a subclass overrides this.
     */
    open fun compareWithinType(other: TaskListViewItem): Int = 0

    override fun compareTo(other: TaskListViewItem): Int {
        // The declaration order of TaskListViewItemType decides the order of sections, so
        // reordering that enum moves whole groups of rows.
        val typeComparison = itemType.ordinal.compareTo(other.itemType.ordinal)
        return if (typeComparison != 0) {
            // Compare itemType of the two view items if they're different
            typeComparison
        } else {
            compareWithinType(other)
        }
    }

    /**
     * For the objects this is identity; for the data classes it compares every constructor
     * property, including TaskItem's private customFilter.
     */
    override fun hasSameContents(another: TaskListViewItem): Boolean = this == another

    /**
     * Both empty-state objects use the id "empty", so they count as the same item whose contents
     * differ.
     */
    override fun isSameItem(another: TaskListViewItem): Boolean = id == another.id

    /**
     * Base class for the empty-state rows, which differ only in the icon, title and description
     * they show.
     */
    abstract class EmptyStateItem(
        @DrawableRes val iconResId: Int,
        @StringRes val titleResId: Int,
        @StringRes val descriptionResId: Int
    ) : TaskListViewItem("empty", R.layout.view_item_tasks_list_empty) {
        override val itemType: TaskListViewItemType
            get() = TaskListViewItemType.EMPTY_STATE
    }

    object CompletedEmptyStateItem : EmptyStateItem(
        R.drawable.ic_tasks_completed, StringIds.task_completed,
        StringIds.task_completed_explanation,
    )

    object NoResultsEmptyStateItem : EmptyStateItem(
        R.drawable.ic_tasks_no_results, StringIds.task_no_results_found,
        StringIds.task_no_results_found_description
    )

    /**
     * Has the fixed id "filter_options", so only one such row can be matched across updates.
     */
    data class FilterOptionsItem(
        val filterIcon: String,
        val filterText: String,
        val sortIcon: String,
        val sortText: String
    ) : TaskListViewItem("filter_options", R.layout.view_item_tasks_list_filter_options) {
        override val itemType: TaskListViewItemType
            get() = TaskListViewItemType.FILTER_OPTIONS
    }

    /**
     * Passes its own id to the base class, so diffing matches task rows by task id.
     */
    data class TaskItem(
        override val id: String,
        val statusIcon: String,
        @ColorInt val statusIconColor: Int,
        val name: String,
        val dueDate: String?,
        val overdue: Boolean,
        val assignedTo: String,
        val subtasks: String?,
        val proofText: String?,
        val youAreAssigned: Boolean,
        val createdByYouVisible: Boolean,
        val avatars: List<AvatarEntity>,
        val filterParams: FilterParams? = null,
        val sortType: SortOption,
        val createdBy: EntityReference?,
        private var customFilter: CustomFilter? = null,
        val canEdit: Boolean,
    ) : TaskListViewItem(id, R.layout.view_item_tasks_list_item) {
        override val itemType: TaskListViewItemType
            get() = TaskListViewItemType.TASK

        /**
         * The receiver's sortType decides the result, so this row's sort option is the one
         * applied.
         */
        override fun compareWithinType(other: TaskListViewItem): Int {
            return when (other) {
                is TaskItem -> sortType.func(this, other)
                else -> 0
            }
        }
    }
}

/*
 * Binds the task list's three row kinds to their views: an empty-state row with an icon and texts,
 * a filter and sort header, and a task row. Header taps hand the tapped view to a callback, while
 * task row taps pass the task id to the row, assign and complete callbacks. The sealed base
 * resolves a red and a gray color once per holder, and the task row uses them for the due date.
 * The task row sets visibility on both branches of each check, since RecyclerView reuses a holder
 * for other items.
 */
package io.crew.tasks.list

import android.view.View
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.databinding3.DescriptionBaseBinding
import app.databinding3.FilterSortBindingBase
import app.databinding3.TaskDetailBindingBase
import com.garlelia.android.crew.R
import app.resources4.booleanToGone
import app.resources4.booleanToVisible
import app.resources4.setGone
import app.resources4.stringToVisibility
import app.resources4.toGone
import app.resources4.toVisible
import app.resources4.setGone
import app.resources4.toVisibility
import app.resources4.setVisible

/**
 * Sealed, so the three nested holders are the only row kinds; each passes its binding's root view
 * to RecyclerView.ViewHolder.
 */
internal sealed class TaskViewHolder(
    bindings: ViewBinding
) : RecyclerView.ViewHolder(bindings.root) {
    private val context = bindings.root.context

    /**
     * Both colors are read from the root view's context once, when the holder is created, not on
     * every bind.
     */
    @ColorInt
    val redColor = ContextCompat.getColor(context, R.color.crew_red)

    @ColorInt
    val grayColor = ContextCompat.getColor(context, R.color.crew_gray_4)

    class IconRowViewHolder(private val bindings: DescriptionBaseBinding) :
        TaskViewHolder(bindings) {
        fun bind(item: TaskListViewItem.EmptyStateItem) {
            bindings.run {
                image.setImageResource(item.iconResId)
                description.setText(item.titleResId)
                title.setText(item.descriptionResId)
            }
        }
    }

    class FilterSortViewHolder(private val bindings: FilterSortBindingBase) :
        TaskViewHolder(bindings) {
        /**
         * Header texts and icons are all set through setText from the item. The listeners are
         * replaced on each bind, so a reused holder calls the latest callbacks.
         */
        fun bind(
            item: TaskListViewItem.FilterOptionsItem,
            onFilterClick: (View) -> Unit,
            onSortClick: (View) -> Unit
        ) {
            bindings.run {
                filterText.setText(item.filterText)
                filterIcon.setText(item.filterIcon)
                sortText.setText(item.sortText)
                sortIcon.setText(item.sortIcon)

                // Each tap hands the tapped text view itself, not the item, to its callback.
                filterText.setOnClickListener { dispatchFilterClick(onFilterClick, bindings) }
                sortText.setOnClickListener { dispatchSortClick(onSortClick, bindings) }
            }
        }

        private fun dispatchFilterClick(clickLambda: (View) -> Unit, bindings: FilterSortBindingBase) {
            clickLambda(bindings.filterText)
        }

        private fun dispatchSortClick(clickLambda: (View) -> Unit, bindings: FilterSortBindingBase) {
            clickLambda(bindings.sortText)
        }
    }

    class TaskRowViewHolder(private val bindings: TaskDetailBindingBase) : TaskViewHolder(bindings) {
        /**
         * Fills the row and then wires its taps; every callback receives only the task id.
         */
        fun bind(
            item: TaskListViewItem.TaskItem,
            onClick: (String) -> Unit,
            assignTaskClick: (String) -> Unit,
            onCompleteClick: (String) -> Unit
        ) {
            bindings.run {
                taskStatus.setText(item.statusIcon)
                taskStatus.setTextColor(item.statusIconColor)

                taskTitle.setText(item.name)
                proof.setText(item.proofText)
                proof.setVisibility(item.proofText.toVisibility())
                youAreAssigned.setVisibility(item.youAreAssigned.toVisible())
                createdByYou.setVisibility(item.createdByYouVisible.toVisible())
                multiAvatar.setEntities(item.avatars)
                multiAvatar.setVisibility(item.avatars.isEmpty().toGone())
                bindDueDate(item.dueDate, item.overdue)
                bindAssignees(item.assignedTo)
                bindNote(item.subtasks)

                bindClickListeners(item, onClick, assignTaskClick, onCompleteClick)
            }
        }

        private fun bindAssignees(assignedTo: String) {
            with(bindings) {
                when {
                    // An empty assignee string hides the label rather than showing blank text.
                    assignedTo.isNotEmpty() -> {
                        assignees.setVisible()
                        assignees.text = assignedTo
                    }
                    else -> assignees.setGone()
                }
            }
        }

        private fun bindNote(subTasks: String?) {
            bindings.subTasks.setVisibility(subTasks.isNullOrEmpty().toGone())
            // The text is assigned even when null or empty, so a reused row never keeps the
            // previous task's subtasks.
            bindings.subTasks.text = subTasks
        }

        private fun bindClickListeners(
            item: TaskListViewItem.TaskItem,
            onClick: (String) -> Unit,
            assignTaskClick: (String) -> Unit,
            onCompleteClick: (String) -> Unit
        ) {
            with(bindings) {
                root.setOnClickListener { dispatchRowClick(onClick, item) }

                // The assign button is only offered for unassigned tasks the user may edit
                if (item.avatars.isEmpty()) {
                    if (item.canEdit) {
                        assignTaskButton.setVisible()
                        assignTaskButton.setOnClickListener { dispatchAssignTaskClick(assignTaskClick, item) }
                    } else {
                        assignTaskButton.setGone()
                    }
                } else {
                    // When the task has avatars, the old handler is dropped as well as the button
                    // being hidden.
                    assignTaskButton.setOnClickListener(null)
                    assignTaskButton.setGone()
                }

                taskStatus.setOnClickListener { dispatchCompleteClick(onCompleteClick, item) }
            }
        }

        private fun bindDueDate(dueDateString: String?, isOverdue: Boolean) {
            // A null due date hides the label. Otherwise the text is red when overdue and gray
            // when not; for example, an overdue task gets redColor.
            if (dueDateString != null) {
                bindings.dueDate.setVisible()
                val color = if (isOverdue) {
                    redColor
                } else {
                    grayColor
                }
                bindings.dueDate.setTextColor(color)
                bindings.dueDate.text = dueDateString
            } else {
                bindings.dueDate.setGone()
            }
        }

        /**
         * The three dispatch helpers differ only in which callback they call; each passes item.id.
         */
        private fun dispatchRowClick(clickLambda: (String) -> Unit, item: TaskListViewItem.TaskItem) {
            clickLambda(item.id)
        }

        private fun dispatchAssignTaskClick(clickLambda: (String) -> Unit, item: TaskListViewItem.TaskItem) {
            clickLambda(item.id)
        }
        private fun dispatchCompleteClick(clickLambda: (String) -> Unit, item: TaskListViewItem.TaskItem) {
            clickLambda(item.id)
        }
    }
}

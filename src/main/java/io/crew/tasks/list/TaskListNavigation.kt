/*
 * Routes task list screen actions to navigation, view model calls and popup menus. Each internal
 * function is a one-line entry point that forwards the fragment to a private implementation. That
 * implementation reads state such as the organization id or the current tab config from the
 * fragment's view model, then either navigates with the fragment's NavController or updates the
 * view model. Targets come from TaskListDirections for new tasks, templates and custom filters,
 * and from TaskDetailDirections for opening and editing an existing task.
 */
package io.crew.tasks.list

import android.view.View
import androidx.navigation.fragment.findNavController
import com.garlelia.android.crew.calendar.EditRecurrenceType
import io.crew.constants.routing.RouteType
import io.crew.tasks.detail.TaskDetailDirections
import io.crew.tasks.util.TaskKey
import app.lifecycle.rx.observeAutoDispose
import app.resourceids.MenuIds
import com.garlelia.android.crew.R
import app.resources4.openRouterLink
import app.resources4.showPopupMenu
import app.tasks.getCurrentTabConfig
import app.tasks.getCustomFilterOrDefault
import app.tasks.isLocalKey

internal fun startAddOnSettings(fragment: TaskListFragment) {
    openAddOnSettings(fragment)
}

internal fun startObservingTasks(fragment: TaskListFragment) {
    observeTasks(fragment)
}

internal fun applyFilter(fragment: TaskListFragment, filter: PrimaryFilter) {
    applyPrimaryFilter(fragment, filter)
}

internal fun goToTaskDetail(fragment: TaskListFragment, key: TaskKey) {
    openTaskDetail(fragment, key)
}

internal fun goToTaskEditor(fragment: TaskListFragment, key: TaskKey) {
    openTaskEditor(fragment, key)
}

internal fun goToNewTask(fragment: TaskListFragment) {
    openNewTask(fragment)
}

internal fun onFilterMenuClick(fragment: TaskListFragment, view: View) {
    showFilterMenu(fragment, view)
}

internal fun onSortMenuClick(fragment: TaskListFragment, view: View) {
    showSortMenu(fragment, view)
}

internal fun goToTemplates(fragment: TaskListFragment) {
    openTemplates(fragment)
}

private fun openAddOnSettings(fragment: TaskListFragment) {
    // The route format is filled with the organization id first, followed by a fixed id string.
    val link = RouteType.ADD_ON_SETTING.mFormattableFormat.format(
        fragment.viewModel.organizationId(),
        "5761af9ad40c43a6c846acbf"
    )
    // activity may be null when the fragment is detached. In that case the link is
    // silently not opened.
    fragment.activity?.openRouterLink(link)
}

/**
 * The subscription is tied to viewLifecycleOwner, so it stops when the view is destroyed. Calling
 * this before the view exists fails, because Fragment throws when viewLifecycleOwner is requested
 * without a view.
 */
private fun observeTasks(fragment: TaskListFragment) {
    fragment.viewModel.refreshSignal()
        .observeAutoDispose(fragment.viewLifecycleOwner)
}

private fun openTaskDetail(fragment: TaskListFragment, key: TaskKey) {
    fragment.findNavController().navigate(TaskDetailDirections.openTask(key))
}

private fun openTaskEditor(fragment: TaskListFragment, key: TaskKey) {
    // Built as the task detail screen builds it: no organization or conversation, no recurrence
    // choice yet, and subtasks committed on success only for a task that exists only locally.
    fragment.findNavController().navigate(
        TaskDetailDirections.editTask(key, null, null, EditRecurrenceType.UNSELECTED, key.isLocalKey())
    )
}

private fun openNewTask(fragment: TaskListFragment) {
    // A fresh key from TaskKey.defaultTaskKey() marks this as a new task. There is no conversation,
    // recurrence starts UNSELECTED, and commitSubtaskOnSuccess keeps its false default.
    fragment.findNavController().navigate(
        TaskListDirections.upsertTask(
            taskKey = TaskKey.defaultTaskKey(),
            organizationId = fragment.viewModel.organizationId(),
            conversationId = null,
            editRecurrenceType = EditRecurrenceType.UNSELECTED
        )
    )
}

private fun openTemplates(fragment: TaskListFragment) {
    // Only the organization id is passed, and ShowTemplatesAction stores it as a non-null string.
    fragment.findNavController().navigate(
        TaskListDirections.showTemplates(
            organizationId = fragment.viewModel.organizationId()
        )
    )
}

private fun applyPrimaryFilter(fragment: TaskListFragment, filter: PrimaryFilter) {
    fragment.viewModel.setPrimaryFilter(filter)
}

private fun showFilterMenu(fragment: TaskListFragment, view: View) {
    view.showPopupMenu(MenuIds.task_list_filter_menu) { itemId ->
        when (itemId) {
            R.id.tasks_menu_filter_advanced -> {
                // The advanced item opens the custom filter screen, seeded with whatever
                // getCustomFilterOrDefault returns for the current tab config.
                val filterDefinition = fragment.viewModel.tabOptions.getCurrentTabConfig().getCustomFilterOrDefault()
                fragment.findNavController().navigate(
                    TaskListDirections.openCustomFilter(
                        customFilter = filterDefinition,
                    )
                )
            }
            else -> {
                // Any other item is matched to a FilterOption by menuId, and an id with no match
                // passes null to setFilterOption.
                fragment.viewModel.setFilterOption(FilterOption.values().firstOrNull { it.menuId == itemId })
            }
        }
    }
}

private fun showSortMenu(fragment: TaskListFragment, view: View) {
    // Sort items are matched by menuId the same way, but an unmatched id makes no call at all.
    view.showPopupMenu(MenuIds.task_list_sort_menu) { itemId ->
        SortOption.values().firstOrNull { it.menuId == itemId }?.let { sortOption ->
            fragment.viewModel.setSortOption(sortOption)
        }
    }
}

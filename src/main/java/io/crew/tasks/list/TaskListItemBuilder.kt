/*
 * Turns the tasks on a TaskViewItemParams into list rows. Each Task becomes a TaskItem that
 * carries its display strings and a FilterParams snapshot. The rows are then narrowed by the
 * primary filter and by params.filter. If nothing is left, one empty-state row takes their place,
 * and a FilterOptionsItem is always appended at the end. matchesFilter checks a CustomFilter
 * against the same FilterParams snapshot that each TaskItem carries.
 */
package io.crew.tasks.list

import android.content.res.Resources
import io.crew.tasks.list.TaskListViewItem.CompletedEmptyStateItem
import io.crew.tasks.list.TaskListViewItem.FilterOptionsItem
import io.crew.tasks.list.TaskListViewItem.NoResultsEmptyStateItem
import io.crew.tasks.list.TaskListViewItem.TaskItem
import app.crew.model.userId
import app.resourceids.StringIds
import app.store.Task
import app.store.isComplete
import app.tasks.assignedText
import app.tasks.avatarsFor
import app.tasks.formatDateTimeEvent
import app.tasks.getCompletionCheckmark
import app.tasks.getSubtasks
import app.tasks.isEditableBy
import app.tasks.isOverdue
import app.tasks.isPinned
import app.tasks.proofOfCompletionText
import app.tasks.stringsFor
import app.tasks.toDateTime

/**
 * Resolves the four resource ids held on params into display strings for the filter and sort bar.
 */
private fun toFilterOptions(params: TaskViewItemParams, res: Resources) =
    FilterOptionsItem(
        filterIcon = res.getString(params.filterIconResId),
        filterText = res.getString(params.filterTextResId),
        sortIcon = res.getString(params.sortIconResId),
        sortText = res.getString(params.sortTextResId),
    )

private fun getSubtasksCompletedText(task: Task, res: Resources): String? {
    // A null subtask list leaves the map null, so both counts below fall back to 0.
    val subtasksByCompletion = task.getSubtasks()?.groupBy { it.isComplete }
    // The total counts both groups. For example, 3 subtasks with 2 complete gives completed 2 and
    // total 3 for the format string.
    val total = subtasksByCompletion?.values?.flatten()?.size ?: 0
    val completed = subtasksByCompletion?.get(true)?.size ?: 0
    // Tasks with no subtasks get null, so no "x of y" text is produced.
    return when (total) {
        0 -> null
        else -> res.getString(StringIds.task_list_subtasks_completed, completed, total)
    }
}

/**
 * Public entry point that delegates to matchesCustomFilter.
 */
fun matchesFilter(customFilter: CustomFilter?, filterParams: FilterParams?): Boolean {
    return matchesCustomFilter(customFilter, filterParams)
}

private fun matchesCustomFilter(customFilter: CustomFilter?, filterParams: FilterParams?): Boolean {
    // A missing custom filter puts no restriction on any task.
    if (customFilter == null) return true
    // Each pair of flags works the same way: setting both or neither means no restriction, and
    // setting only one requires that state. With null filterParams, a single flag fails because
    // null never equals true or false.
    val assignedMatches = when {
        customFilter.assigned == true && customFilter.unassigned == true -> true
        customFilter.assigned == true -> filterParams?.isAssigned == true
        customFilter.unassigned == true -> filterParams?.isAssigned == false
        else -> true
    }
    val completedMatches = when {
        customFilter.completed == true && customFilter.incomplete == true -> true
        customFilter.completed == true -> filterParams?.complete == true
        customFilter.incomplete == true -> filterParams?.complete == false
        else -> true
    }
    // When filterParams is null, both sides are null, so this comparison is true.
    val createdByMatches = when {
        // Filter for tasks created by the current user
        customFilter.createdBy == true -> filterParams?.createdByUserId == filterParams?.currentUserId
        else -> true
    }

    // Only "overdue" can be requested; there is no flag for "not overdue".
    val overdueMatches = when {
        customFilter.overDue == true -> filterParams?.overdue == true
        else -> true
    }
    // A task matches only if every criterion holds.
    return assignedMatches && completedMatches && createdByMatches && overdueMatches
}

/**
 * tasks and primaryFilter are read from the receiver, while every other value is read from params.
 */
fun TaskViewItemParams.buildListItems(
    params: TaskViewItemParams,
    resources: Resources
): List<TaskListViewItem> {
    val items: List<TaskListViewItem> = tasks.map {
        val pinned = it.isPinned
        val assignedStrings = stringsFor(withAssignedTo = true)
        // Tasks without targets get an empty assignee string instead of null.
        val assignedStr = it.targets?.let { targets ->
            targets.assignedText(
                assignedStrings,
                users = params.users,
                groups = params.groups,
                organizations = params.organizations,
                everyoneOrgId = params.currentOrganizationId,
                currentUserId = params.currentUserId,
                resources = resources
            )
        } ?: ""
        val completion = it.isComplete
        val overdue = it.isOverdue(params.orgTimeZone)
        val creatorId = it.createdBy?.id
        val createdAt = it.createdAt
        // The due date is converted to epoch millis in the org time zone, so sorting and filtering
        // compare plain numbers.
        val dueTs = it.dueDate?.toDateTime(params.orgTimeZone)?.millis
        val assigned = !it.targets.isNullOrEmpty()
        // This snapshot is stored on the TaskItem so that filters and sorts can work without the
        // Task.
        val sort = FilterParams(
            complete = completion,
            overdue = overdue,
            createdByUserId = creatorId,
            createdAt = createdAt,
            dueDate = dueTs,
            targets = it.targets,
            isAssigned = assigned,
            currentUserId = params.currentUserId
        )
        val proofText = it.proofOfCompletionText(resources)
        val (completedIcon, completedColor) = it.getCompletionCheckmark(resources)
        // Tasks without targets show no avatars.
        val avatars = it.targets?.avatarsFor(resources, params) ?: emptyList()
        val canEdit = it.isEditableBy(params.currentUserId, params.isAdmin)
        val createdBy = it.createdBy
        val showCreatedBy = createdBy?.id == params.currentUserId
        // createdByYouVisible is forced false for pinned tasks, so the two "you" flags are never
        // both true.
        TaskItem(
            id = it.id,
            statusIcon = completedIcon,
            statusIconColor = completedColor,
            name = it.getTaskNameOrDefault(resources),
            overdue = overdue,
            dueDate = it.dueDate?.formatDateTimeEvent(
                resources,
                params.orgTimeZone,
                params.deviceTimeZone
            ),
            assignedTo = assignedStr,
            subtasks = getSubtasksCompletedText(it, resources),
            proofText = proofText,
            youAreAssigned = pinned,
            createdByYouVisible = !pinned && showCreatedBy,
            avatars = avatars,
            filterParams = sort,
            sortType = params.sortType,
            createdBy = createdBy,
            canEdit = canEdit,
        )
    }.filter {
        // TEAM keeps every task. PERSONAL keeps only tasks that are pinned or were created by the
        // current user.
        when (it) {
            is TaskItem -> when (primaryFilter) {
                PrimaryFilter.TEAM -> true
                PrimaryFilter.PERSONAL -> it.youAreAssigned || it.createdByYouVisible
            }
            else -> true
        }
    }.filter { item ->
        (item as? TaskItem)?.let { params.filter.filter(it, params.customFilter) } ?: true
    }
        .ifEmpty {
            // Runs only when no task survived both filters, or when there were no tasks at all;
            // exactly one empty-state row is then shown.
            val empty: MutableList<TaskListViewItem> = mutableListOf()
            if (params.shouldShowTask()) empty.add(CompletedEmptyStateItem)
            else empty.add(NoResultsEmptyStateItem)
            empty
        }
    // The filter options row is added even when the list holds only an empty-state row.
    return items + toFilterOptions(params, resources)
}

/**
 * Returns the task title, or a placeholder name when the task has none.
 */
private fun Task.getTaskNameOrDefault(res: Resources): String {
    // A null title falls back to the generic "no name" string.
    return title ?: res.getString(StringIds.task_no_name)
}

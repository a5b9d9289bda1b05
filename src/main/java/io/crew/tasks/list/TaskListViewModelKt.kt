/*
 * Extends TaskListViewModel with tab selection, task edits, a filter reset and a visibility check.
 * performApiAction posts refreshing true on subscribe and false once the edit result arrives. It
 * then posts a stop message on success, or the error if one is present, and returns the pipeline
 * as LiveData.
 */
package io.crew.tasks.list

import androidx.lifecycle.LiveData
import api.ApiResult
import app.rx3.toLiveDataSingle
import app.tasks.TabOptions
import app.tasks.TaskAction
import app.tasks.buildTaskRequest
import app.tasks.getPrimaryFilterOrDefault
import app.tasks.saveTabConfig

fun TaskListViewModel.selectTab(
    newTabOptions: TabOptions,
    activeTab: PrimaryFilter = tabOptions.getPrimaryFilterOrDefault()
) {
    searchSubject.accept(Pair(activeTab, newTabOptions))
}

fun TaskListViewModel.performApiAction(apiAction: TaskAction.TaskEdit): LiveData<Unit> =
    taskRepository.buildTaskRequest(apiAction)
        .doOnSubscribe { showLoading() }
        .map { handleApiResult(it) }
        .toLiveDataSingle()

fun TaskListViewModel.resetFilters() = applyFilterDefaults()

/**
 * A task shows under INCOMPLETE or ALL, or under ADVANCED only when the custom filter's incomplete
 * flag is true. A null flag counts as false, since && binds tighter than ||.
 */
fun TaskViewItemParams.shouldShowTask(): Boolean =
    when {
        filter == FilterOption.INCOMPLETE ||
                filter == FilterOption.ADVANCED && customFilter.incomplete == true ||
                filter == FilterOption.ALL -> true

        else -> false
    }

private fun TaskListViewModel.showLoading() {
    refreshing.postValue(true)
}

private fun TaskListViewModel.handleApiResult(
    result: ApiResult<*>
) {
    refreshing.postValue(false)
    // A result that is neither a success nor carries an error posts nothing beyond refreshing
    // false.
    when {
        result.isSuccess() ->
            messageState.postValue(TaskAction.Stop)

        result.getError() != null ->
            mediatorState.postValue(result.getError())
    }
}

private fun TaskListViewModel.applyFilterDefaults() {
    preferences.saveTabConfig(tabOptions)
}

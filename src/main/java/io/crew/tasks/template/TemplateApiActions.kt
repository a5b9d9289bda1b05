package io.crew.tasks.template

import androidx.lifecycle.LiveData
import api.ApiResult
import app.rx3.toLiveData
import io.reactivex.rxjava3.disposables.Disposable
import app.tasks.TaskAction
import app.tasks.buildTaskRequest

/**
 * Carries out the [apiAction] through [buildTaskRequest] and augments it with [TemplateViewModel] specific work:
 * the loading indicator is set before the call and cleared once the templates have been loaded again,
 * then the outcome of the action is posted.
 */
internal fun TemplateViewModel.performApiAction(apiAction: TaskAction.TaskEdit): LiveData<ApiResult<out Any?>> =
  taskRepository
    .buildTaskRequest(apiAction)
    .doOnSubscribe(this::onApiActionStarted)
    .toObservable()
    .switchMap(this::loadTemplatesForResult)
    .toLiveData()

/**
 * Sets the flag as soon as the action is subscribed. The disposable is not used; only the moment
 * of subscription matters.
 */
private fun TemplateViewModel.onApiActionStarted(disposable: Disposable) {
  hasAccess.postValue(true)
}

/**
 * switchMap drops a pending reload when a newer result arrives, so only the latest result is
 * passed on.
 */
private fun TemplateViewModel.loadTemplatesForResult(result: ApiResult<out Any?>) =
  taskRepository
    .observeTemplates(organizationId)
    .map { onTemplatesLoaded(result, it) }

/**
 * The reloaded list is discarded. The reload only decides when the flag is cleared and the result
 * is returned.
 */
private fun TemplateViewModel.onTemplatesLoaded(result: ApiResult<out Any?>, success: List<*>): ApiResult<out Any?> {
  hasAccess.postValue(false)
  // A failure without errorDetails only clears the flag.
  when {
    result.isSuccess() -> actionEvents.postValue(TaskAction.Stop)
    // Display error if needed.
    result.getErrorDetails() != null -> templateState.postValue(result.getErrorDetails())
  }
  return result
}

package io.crew.tasks.assignselect

import androidx.lifecycle.LiveData
import app.crew.model.EntityReference
import app.lifecycle.rx.toOptionalLiveData
import app.lifecycle.rx.toObservable
import app.model.User
import app.rx3.toLiveData
import app.rx3.toLiveDataSingle
import app.tasks.TaskAction
import app.tasks.buildTaskRequest
import app.tasks.getOrganizationName
import app.tasks.getTaskLiveData
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * Get a List of [EntityReference] instances from this class's
 * members.
 */
private fun AssignSelectParams.getEntityReferences(): List<EntityReference> {
    // The organization reference always comes first, followed by groups and then users in their
    // maps' iteration order.
    return (
        listOfNotNull(organization.id?.let { EntityReference.ofOrganization(it) }) +
            groups.values.mapNotNull { group -> group.id?.let { EntityReference.ofGroup(it) } } +
            users.values.map { user -> EntityReference.ofUser(user.id) }
        )
}

/**
 * Returns the organization id and the initial selections, fetching them
 * from the task if [AssignSelectViewModel.organizationId] is null.
 */
private fun AssignSelectViewModel.getOrgId(): Single<out Pair<String, Set<EntityReference>?>> {
    return if (organizationId != null) {
        // With a known organization id, no initial selections are derived, so the second value is
        // null.
        Single.just(Pair(organizationId, null))
    } else {
        taskRepository
            .getTaskLiveData(taskKey)
            .toOptionalLiveData()
            .toObservable()
            .firstOrError()
            .map { optionalSubtask ->
                val baseSubtask = optionalSubtask.orNull()
                if (baseSubtask != null) {
                    val orgName = baseSubtask.getOrganizationName()
                    if (orgName != null) {
                        // Selections passed in explicitly take priority over the task's current
                        // targets.
                        val initialSelections = existingSelections?.items ?: baseSubtask.targets
                        return@map Pair(orgName, initialSelections)
                    }
                }
                // Reached when the task is absent or has no organization name.
                throw IllegalArgumentException("No way to get assignees from this task")
            }
    }
}

/**
 * Fetches the users that are members of the given [organizationId].
 */
private fun AssignSelectViewModel.orgUsers(organizationId: String): Observable<List<User>> {
    return organizationMembershipRepository.observeByOrganizationId(organizationId)
        .toObservable()
        .map { memberships ->
            // Leaves out the reserved id.
            memberships.map { membership -> membership.roleName }.filter {
                // Drops the reserved id so it is never passed to the user lookup.
                it != "000000000000000000000001"
            }
        }
        .throttleWithTimeout(333L, TimeUnit.MILLISECONDS, Schedulers.computation())
        .switchMap { userIds ->
            userRepository.getUsersByIdsLive(userIds).toObservable()
        }
}

/**
 * Performs the given [apiAction], ensuring that the create/update
 * states in the view model are properly set.
 */
fun AssignSelectViewModel.performApiAction(apiAction: TaskAction.TaskEdit): LiveData<Unit> {
    return taskRepository.buildTaskRequest(apiAction).doOnSubscribe { disposable ->
        loadingLiveData.postValue(true)
    }.map { result ->
        loadingLiveData.postValue(false)
        // loadingLiveData returns to false on every result. A failure without errorDetails leaves
        // both stateLiveData and summaryLiveData untouched.
        if (result.isSuccess()) {
            stateLiveData.postValue(AssignSelectNone.INSTANCE)
        } else if (result.getErrorDetails() != null) {
            summaryLiveData.postValue(result.getErrorDetails())
        }
        // The LiveData carries no value and only signals that a result arrived.
        Unit
    }.toLiveDataSingle()
}

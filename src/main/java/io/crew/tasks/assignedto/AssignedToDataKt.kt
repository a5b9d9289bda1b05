/*
 * Assembles what the assigned-to screen needs about one task and sends the screen's membership
 * edits and multi-chat requests. The first non-null task feeds four streams: whether the current
 * user administers the task's creator entity, the user's memberships in the task's organization
 * keyed by role name, that organization's settings, and whether the user is an active direct
 * member of its enterprise account. These are merged into TaskData. Edits go through
 * performApiAction with SetMemberships on the view model's taskKey, and chat requests are posted
 * to navigateEvent.
 */
package io.crew.tasks.assignedto

import androidx.lifecycle.LiveData
import androidx.lifecycle.switchMap
import com.google.common.base.Optional
import app.crew.model.EntityReference
import io.crew.android.models.entity.EntityType
import io.crew.android.models.membership.MembershipStatus
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import app.lifecycle.rx.filterNonNull
import app.lifecycle.rx.takeFirst
import app.lifecycle.rx.toObservableOn
import app.lifecycle.rx.toOptionalLiveData
import app.lifecycle.rx.unitLiveData
import app.membership.MembershipModel
import app.membership.TeamMembership
import app.org.Organization
import app.org.OrganizationSettings
import app.rx3.toLiveData
import permission.isAdminOf
import app.data.observeRelationshipFromUser
import app.store.BaseSubtask
import app.tasks.TaskAction
import app.tasks.creator
import app.tasks.getOrganizationName
import app.tasks.getTaskLiveData

fun AssignedToViewModel.getTaskData(): Observable<TaskData> = createTaskData()

private fun AssignedToViewModel.createTaskData(): Observable<TaskData> =
    taskRepository.getTaskLiveData(taskKey).filterNonNull().toObservableOn().take(1).switchMap {
      buildTaskData(it)
    }

private fun AssignedToViewModel.buildTaskData(task: BaseSubtask): Observable<TaskData> {
  // When this is null, the memberships, enterprise and settings streams fall back to an empty map,
  // false and absent.
  val organizationId = task.getOrganizationName(strict = true)

  // With no creator there is nothing to be admin of, so the flag is simply false.
  val isAdmin = task.creator?.run {
    permissionFactory.isAdminOf(currentUserId, entityType, id)
  } ?: Observable.just(false)

  val memberships = organizationId?.let {
    // associateBy keeps the last membership for a repeated role name, so two memberships with the
    // same roleName collapse to one entry.
    userMembershipRepository.observeByOrganizationId(it).toObservableOn().map { l ->
      l.associateBy { it.roleName }
    }
  } ?: Observable.just(emptyMap())

  // return false for non enterprise org user if it is not an enterprise org
  val isEnterpriseUserObservable = organizationId?.let { id ->
    organizationRepository.getOrganization(id).filterNonNull().toObservableOn().take(1).switchMap {
      // Only the first non-null organization is checked; distinctUntilChanged drops repeated true
      // or false values from the membership stream.
      isEnterpriseOrgUser(this, it)
    }.distinctUntilChanged()
  } ?: Observable.just(false)

  // settings is an optional, it's absent when organization not found by the id
  val organizationSettings = organizationId?.let {
    // Unlike the enterprise stream this one does not filter nulls, so a missing organization still
    // emits and the combined stream is not held back.
    organizationRepository.getOrganization(it)
        .toOptionalLiveData().toObservableOn().map { it.toOrganizationSettings() }.distinctUntilChanged()
  } ?: Observable.just(Optional.absent())

  // combineLatest emits only once all four sources have emitted, then again on any change. The
  // timer makes the first item time out after 333 ms, while never() lets later items take any
  // time, so a source that stays silent at the start ends the stream with a timeout error.
  return Observable.combineLatest(
      isAdmin, memberships, organizationSettings, isEnterpriseUserObservable
  ) { isAdminVal,
      membershipVal,
      organizationSettingsVal,
      isEnterpriseUserVal ->
    TaskData(
        task, isAdminVal, membershipVal, organizationSettingsVal.orNull(),
        isEnterpriseUserVal
    )
  }
      .timeout(
          Observable.timer(333, TimeUnit.MILLISECONDS, Schedulers.io())
      ) { Observable.never<Long>() }
}

/**
 * Without an enterprise account id this is just false. Otherwise, filterNonNull means no
 * relationship gives no emission at all, which keeps combineLatest waiting.
 */
private fun isEnterpriseOrgUser(
  viewModel: AssignedToViewModel,
  org: Organization
): Observable<Boolean> {
  org.enterpriseAccountId?.let { accountId ->
    with(viewModel) {
      return membershipRepository.observeRelationshipFromUser(
          currentUserId, EntityType.ENTERPRISE_ACCOUNT, accountId).filterNonNull().toObservableOn().map {
        it.isActiveMembership()
      }
    }
  }
  return Observable.just(false)
}

/**
 * A null isTransitive counts as a direct membership; only an explicit true excludes it.
 */
private fun MembershipModel.isActiveMembership() =
    status == MembershipStatus.ACTIVE && isTransitive != true

private fun Optional<Organization>.toOrganizationSettings(): Optional<OrganizationSettings> =
    Optional.fromNullable(this.orNull()?.settings)

/**
 * Uses the same role-name mapping as the memberships stream in buildTaskData.
 */
fun AssignedToViewModel.getMemberships(organizationId: String?): Observable<Map<String, TeamMembership>> {
  return if (organizationId != null) {
    userMembershipRepository.observeByOrganizationId(organizationId).toObservableOn().map { l ->
      l.associateBy { it.roleName }
    }
  } else {
    Observable.just(emptyMap())
  }
}

fun AssignedToViewModel.getMembershipsLiveData(memberships: Set<EntityReference>): LiveData<Unit> =
    performApiAction(TaskAction.TaskEdit.SetMemberships(taskKey, memberships))

fun AssignedToViewModel.onMessageAllClicked(): LiveData<Unit> {
  // There is no take(1) here, so each emitted task posts another NewMultiChat event. A task
  // without an organization still emits Unit but posts nothing.
  val messageAllObservable = taskRepository.getTaskLiveData(taskKey).filterNonNull().toObservableOn().map {
    it.getOrganizationName(strict = true)?.let { organizationId ->
      navigateEvent.postValue(AssignedToAction.NewMultiChat(organizationId, it.targets ?: emptySet()))
    }
    Unit
  }
  return messageAllObservable.toLiveData()
}

/**
 * Drops every target matching both id and entityType. A target that is not present still sends the
 * unchanged set, and null targets return unitLiveData with no API call.
 */
fun AssignedToViewModel.withoutMemberLiveData(target: EntityReference): LiveData<Unit> =
    taskRepository.getTaskLiveData(taskKey).filterNonNull().takeFirst().switchMap { task ->
      task.targets?.filterNot { it.id == target.id && it.entityType == target.entityType }
          ?.toSet()
          ?.let {
            performApiAction(
                TaskAction.TaskEdit.SetMemberships(taskKey, it))
          }
          ?: unitLiveData()
    }

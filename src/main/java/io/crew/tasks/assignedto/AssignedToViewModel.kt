/*
 * Backs the screen that lists a task's assignees (users, groups and organizations) and their
 * per-entity actions. getAssignedTo watches the task by key and, for each task version, combines
 * live users, memberships, groups and organizations into debounced view items, updating hasItems
 * along the way. getActions and getRemoveState map the task data from getTaskData into
 * bottom-sheet items and the options-menu config. performApiAction runs a task edit, toggling
 * isLoading and then posting either navigateEvent or an error to taskData. The companion factory
 * builds the ViewModel through Dagger assisted injection, taking taskKey from the fragment's
 * navigation arguments.
 */
package io.crew.tasks.assignedto

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import api.ApiResult
import api.CrewError
import app.bottomsheet2.ListItem
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import app.di4.RepositoryContainer
import app.tasks.ShortOrganization
import app.tasks.TaskAction
import app.tasks.buildTaskRequest
import app.tasks.getTaskLiveData
import app.tasks.isEditableBy
import app.tasks.getOrganizationName
import app.crew.model.EntityReference
import app.tasks.toUserSummary
import app.group.Group
import io.crew.android.models.entity.EntityType
import io.crew.android.models.organization.ConversationCreationRestrictions
import io.crew.tasks.detail.groupIds
import io.crew.tasks.detail.userIds
import io.crew.tasks.upsert.UpsertSingletonHolder
import io.crew.tasks.util.TaskKey
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.Observables
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import app.rx3.mapNonNull
import app.rx3.toLiveData
import app.rx3.toLiveDataSingle
import app.org.Organization
import app.org.getConversationCreationRestrictions
import app.data.GroupRepository
import app.data.CompositeMembershipRepository
import app.data.MembershipRepository
import app.data.OrganizationRepository
import app.data.TaskRepository
import app.data.UserRepository
import com.garlelia.android.crew.R
import app.lifecycle.rx.createVersioned
import app.lifecycle.rx.toObservableOn
import app.lifecycle.rx.toOptionalLiveData
import app.store.BaseSubtask
import app.model.User

class AssignedToViewModel @AssistedInject constructor(
    @Assisted val taskKey: TaskKey,
    val currentUserId: String,
    private val userRepository: UserRepository,
    private val groupRepository: GroupRepository,
    val taskRepository: TaskRepository,
    val organizationRepository: OrganizationRepository,
    val userMembershipRepository: CompositeMembershipRepository,
    val permissionFactory: RepositoryContainer,
    val membershipRepository: MembershipRepository,
    application: Application
) : AndroidViewModel(application) {

  /**
   * Receives the error details of a failed task edit from onApiResult.
   */
  val taskData: MediatorLiveData<CrewError> = createVersioned()
  /**
   * Receives UpsertSingletonHolder.instance after a task edit succeeds.
   */
  val navigateEvent: MediatorLiveData<Any> = createVersioned()
  val isLoading: MutableLiveData<Boolean> = MutableLiveData()
  /**
   * Starts as false so observers have a value before the first task load; buildAssignedToData
   * updates it.
   */
  val hasItems: MutableLiveData<Boolean> = MutableLiveData<Boolean>().apply { value = false }
  private var entityReferences: Set<EntityReference> = emptySet()

  /**
   * Strings and resources come from the application context, which is not tied to any single
   * screen.
   */
  val context: Context
    get() = getApplication<Application>().applicationContext

  override fun onCleared() {
    // Repositories stop listening before super.onCleared().
    taskRepository.stopListening()
    userRepository.stopListening()
    groupRepository.stopListening()
    organizationRepository.stopListening()
    membershipRepository.stopListening()
    super.onCleared()
  }

  /**
   * Each new task-data emission rebuilds the item list for this one entity, so the sheet follows
   * changes in permissions and settings.
   */
  fun getActions(entityReference: EntityReference, name: String): LiveData<List<ListItem.Text>> =
      getTaskData().map {
        buildEntityActions(entityReference, name, it)
      }
          .toLiveData()

  fun getRemoveState(): LiveData<AssignedToOptionsMenuConfig> =
      getTaskData().map { buildRemoveState(it) }.toLiveData()

  /**
   * doOnSubscribe sets the loading flag when the request is subscribed; the map step clears it and
   * routes the result, so the returned LiveData emits Unit.
   */
  fun performApiAction(apiAction: TaskAction.TaskEdit): LiveData<Unit> {
    return taskRepository.buildTaskRequest(apiAction)
        .doOnSubscribe { onApiStarted(it) }
        .map { onApiResult(it) }
        .toLiveDataSingle()
  }

  private fun onApiStarted(disposable: Disposable) {
    // postValue is used so the flag can be set from whatever thread the request subscribes on.
    isLoading.postValue(true)
  }

  /**
   * A failed result that has no error details only clears the loading flag and posts nothing else.
   */
  private fun onApiResult(result: ApiResult<*>) {
    isLoading.postValue(false)
    if (result.isSuccess()) {
      navigateEvent.postValue(UpsertSingletonHolder.instance)
    } else if (result.getErrorDetails() != null) {
      taskData.postValue(result.getErrorDetails())
    }
  }

  /**
   * mapNonNull drops empty optionals, so nothing is emitted while the task is absent; switchMap
   * discards the previous load whenever a new task version arrives.
   */
  fun getAssignedTo(): LiveData<List<AssignedToViewItem>> =
      taskRepository.getTaskLiveData(taskKey)
          .toOptionalLiveData()
          .toObservableOn()
          .mapNonNull { it.orNull() }
          .switchMap { loadAssignedTo(it) }
          .toLiveData()

  private fun loadAssignedTo(task: BaseSubtask): Observable<List<AssignedToViewItem>> {
    val userIds = task.userIds()
    val groupIds = task.groupIds()
    // The strict organization name may be null; it keys the membership lookup and is passed on
    // into the view-item params.
    val itemId = task.getOrganizationName(strict = true)
    // just emits one pair, so combineAssignedTo is subscribed once per task version.
    return Observable.just(Pair(userIds, groupIds))
        .switchMap {
          combineAssignedTo(userIds, itemId, groupIds, task, it)
        }
  }

  private fun combineAssignedTo(
      userIds: Set<String>,
      itemId: String?,
      groupIds: Set<String>,
      task: BaseSubtask,
      it: Pair<Set<String>, Set<String>>
  ): Observable<List<AssignedToViewItem>> {
    // combineLatest emits nothing until all four sources have emitted, then re-emits whenever any
    // of them changes.
    return Observables.combineLatest(
        userRepository.getUsersByIdsLive(userIds).toObservableOn().map { it.mapUsersById() },
        getMemberships(itemId),
        groupRepository.getGroupsByIds(groupIds).toObservableOn().map { it.mapGroupsById() },
        organizationRepository.getOrganizationsByIds(task.organizationIds()).toObservableOn().map { it.mapOrgsById() }
            .distinctUntilChanged()
    ) { users, userMemberships, groups, orgs ->
      AssignedToViewItemParams(users, userMemberships, groups, orgs, itemId)
    }
        .debounce(333, TimeUnit.MILLISECONDS, Schedulers.computation())
        .map { buildAssignedToData(task, it) }
  }

  private fun buildAssignedToData(
      task: BaseSubtask,
      it: AssignedToViewItemParams
  ): List<AssignedToViewItem> {
    // This reflects the task's raw targets, not whether their lookups resolved; null targets count
    // as empty.
    hasItems.postValue(task.targets?.isNotEmpty() == true)
    return task.toAssignedToViewItems(context.resources, it)
  }

  /**
   * Null targets give an empty set, so the organization lookup is made with no ids.
   */
  private fun BaseSubtask.organizationIds(): Set<String> =
      targets.orEmpty().filter { it.entityType == EntityType.ORGANIZATION }.map { it.id }.toSet()

  /**
   * associateBy keeps the last organization when two share an id.
   */
  private fun List<Organization>.mapOrgsById(): Map<String, ShortOrganization> =
      map { it.toUserSummary() }.associateBy { it.id }

  /**
   * Groups with a null id are dropped; for a duplicate id, toMap keeps the last group.
   */
  private fun List<Group>.mapGroupsById(): Map<String, Group> =
      mapNotNull { group -> group.id?.let { it to group } }.toMap()

  private fun List<User>.mapUsersById(): Map<String, User> = associateBy { it.id }

  private fun buildRemoveState(
      data: TaskData
  ): AssignedToOptionsMenuConfig {
    // Only the first two components of TaskData are needed to decide whether the task can be
    // edited.
    val (task, isAdminOfParent) = data
    return AssignedToOptionsMenuConfig(
        task.isEditableBy(currentUserId, isAdminOfParent)
    )
  }

  private fun buildEntityActions(
      entityReference: EntityReference,
      name: String,
      data: TaskData
  ): List<ListItem.Text> {
    val (task, isAdminOfParent, memberships, orgSettings, enterpriseUser) = data
    val message = task.getOrganizationName(strict = true)
    val view = ListItem.Text(
        context.getString(R.string.task_view_group),
        0,
        "view",
        AssignedToAction.ConversationDetail(entityReference.id)
    )
    // There is no message action when the task has no organization.
    val msg = message?.let {
      // takeIf replaces the message item with null when the restriction check below returns false.
      ListItem.Text(
          context.getString(R.string.task_message),
          10,
          "message",
          AssignedToAction.NewChat(it, entityReference)
      ).takeIf {
        // The message action is only offered when the organization's conversation restrictions allow it.
        val isUserToMember = entityReference.entityType == EntityType.USER
        // Memberships are looked up by user id; a missing entry counts as not admin.
        val isCurrentAdmin = memberships[currentUserId]?.isAdmin == true
        val isAssignedAdmin = isUserToMember && memberships[entityReference.id]?.isAdmin == true
        val entity: String? = if (enterpriseUser) "" else null
        // Each restriction value maps to yes or no; for example, ENTERPRISE_USERS_ONLY offers
        // messaging only when enterpriseUser is true.
        when (orgSettings?.conversations.getConversationCreationRestrictions(entity)) {
          ConversationCreationRestrictions.NONE -> true
          ConversationCreationRestrictions.ENTERPRISE_USERS_ONLY,
          ConversationCreationRestrictions.ENTERPRISE_USERS_OR_TO_ENTERPRISE_USERS_ONLY -> enterpriseUser
          // The assigned member can only count as admin for a USER reference; under this rule
          // only the current user's admin status matters.
          ConversationCreationRestrictions.ADMINS_ONLY -> isCurrentAdmin
          // Example: the current user is not an admin, but the assigned USER is, so the action is
          // still offered.
          ConversationCreationRestrictions.ADMINS_OR_TO_ADMINS_ONLY ->
            isCurrentAdmin || isAssignedAdmin
          ConversationCreationRestrictions.ALL_OFF -> false
        }
      }
    }
    // Users get a confirmation that names them, while other types get the group dialog; both
    // confirm with RemoveTarget for this reference, and the item is dropped when the current user
    // cannot edit the task.
    val remove = ListItem.Text(
        context.getString(R.string.task_remove),
        20,
        "remove",
        when (entityReference.entityType) {
          EntityType.USER -> RemoveTargetDialog(
              context.resources,
              context.getString(R.string.task_dialog_remove_message, name)
          ) { AssignedToAction.RemoveTarget(entityReference) }
          else -> RemoveGroupDialog(
              context.resources
          ) { AssignedToAction.RemoveTarget(entityReference) }
        }
    ).takeIf { task.isEditableBy(currentUserId, isAdminOfParent) }
    // listOfNotNull drops absent items, so a USER target on a task with no organization name that
    // the current user cannot edit gets an empty list.
    return when (entityReference.entityType) {
      EntityType.USER -> listOfNotNull(msg, remove)
      EntityType.GROUP -> listOfNotNull(view, remove)
      EntityType.ORGANIZATION -> listOfNotNull(view, msg, remove)
      else -> listOf()
    }
  }

  /**
   * Dagger injects every constructor dependency except taskKey, which the caller supplies at
   * creation time.
   */
  @dagger.assisted.AssistedFactory
  interface AssistedFactory {

    fun create(taskKey: TaskKey): AssignedToViewModel
  }

  companion object {

    /**
     * The returned Factory creates the ViewModel from the navigation argument's taskKey through
     * the assisted factory.
     */
    fun factory(
        assistedFactory: AssistedFactory,
        args: AssignedToFragmentArgs
    ): ViewModelProvider.Factory {
      return object : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            assistedFactory.create(args.taskKey) as T
      }
    }
  }
}

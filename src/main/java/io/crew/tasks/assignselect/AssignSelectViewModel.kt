/*
 * Holds the assignee picker's selection and feeds the screen a live, filtered list of assignable
 * users, groups and the organization. getAssignSelectItems joins repository streams for one
 * organization with two seeded relays, one for selection and one for search text. Any emission
 * rebuilds the view items. The mutable selectedEntities set is the shared state: toggleSelection
 * edits it in place and emits a copy, and getSelectionState applies it to the task only when
 * editing is allowed.
 */
package io.crew.tasks.assignselect

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.crew.model.EntityReference
import app.data.CompositeMembershipRepository
import app.data.GroupRepository
import app.data.OrganizationRepository
import app.data.TaskRepository
import app.data.UserRepository
import app.group.Group
import app.lifecycle.rx.createVersioned
import app.lifecycle.rx.filterNonNull
import app.lifecycle.rx.toObservableOn
import app.resourceids.StringIds
import app.lifecycle.rx.toOptionalLiveData
import app.lifecycle.rx.unitLiveData
import app.membership.TeamMembership
import app.model.User
import app.org.Organization
import app.rx3.toLiveData
import app.store.SubtaskTemplateWithParent
import app.store.SubtaskWithParent
import app.tasks.TaskAction
import app.tasks.getTaskLiveData
import app.tasks.hasValidId
import api.CrewError
import com.jakewharton.rxrelay3.BehaviorRelay
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.crew.tasks.util.TaskKey
import java.util.concurrent.TimeUnit

class AssignSelectViewModel(
  val organizationId: String?,
  val taskKey: TaskKey,
  val existingSelections: ExistingSelections?,
  private val editable: Boolean,
  val userRepository: UserRepository,
  private val groupRepository: GroupRepository,
  val organizationMembershipRepository: CompositeMembershipRepository,
  private val organizationRepository: OrganizationRepository,
  val taskRepository: TaskRepository,
  application: Application
) : AndroidViewModel(application) {

  interface AssistedFactory {
    fun create(
      organizationId: String?,
      taskKey: TaskKey,
      existingSelections: ExistingSelections?,
      editable: Boolean
    ): AssignSelectViewModel
  }

  companion object {
    fun createFactory(assistedFactory: AssistedFactory, args: AssignSelectFragmentArgs): ViewModelProvider.Factory {
      return AssignSelectViewModelFactory(assistedFactory, args)
    }

    private class AssignSelectViewModelFactory(
      private val assistedFactory: AssistedFactory,
      private val args: AssignSelectFragmentArgs
    ) : ViewModelProvider.Factory {
      /**
       * The cast is unchecked because the same view model is returned whatever modelClass asks
       * for; args.commit becomes the editable flag.
       */
      @Suppress("UNCHECKED_CAST")
      override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return assistedFactory.create(
          organizationId = args.organizationId,
          taskKey = args.taskKey,
          existingSelections = args.existingSelections,
          editable = args.commit
        ) as T
      }
    }
  }

  val summaryLiveData = createVersioned<CrewError>()
  val stateLiveData = createVersioned<Any>()
  val loadingLiveData = MutableLiveData<Boolean>()
  /**
   * Receives the localized selected-count text each time the list is rebuilt.
   */
  val statusLiveData = MutableLiveData<String>()

  val context: Context
    get() = getApplication<Application>().applicationContext

  // entities currently selected by the user
  val selectedEntities = existingSelections?.items?.toMutableSet() ?: mutableSetOf()
  /**
   * Seeded with an empty string so combineLatest can emit before the user types anything.
   */
  private val searchSubject = BehaviorRelay.create<String>().apply { accept("") }
  /**
   * Seeded with a copy of the initial selection for the same reason. Later emissions are copies
   * too, so downstream never sees the set change under it.
   */
  private val selectionSubject = BehaviorRelay.create<Set<EntityReference>>().apply { accept(selectedEntities.toSet()) }

  fun setSearchText(text: String?) {
    searchSubject.accept(text ?: "")
  }

  /**
   * Tapping a selected entity removes it and never clears the others. Example: with {userA}
   * selected, toggling the organization as exclusive yields {organization}. Toggling userA then
   * gives {organization, userA}, since userA's item is not exclusive.
   */
  fun toggleSelection(entityReference: EntityReference, exclusive: Boolean) {
    if (selectedEntities.contains(entityReference)) {
      selectedEntities.remove(entityReference)
    } else {
      // an exclusive selection replaces any existing selection
      if (exclusive) {
        selectedEntities.clear()
      }
      selectedEntities.add(entityReference)
    }
    selectionSubject.accept(selectedEntities.toSet())
  }

  /**
   * Only an editable screen whose task key passes hasValidId sends the selection to the task.
   * Otherwise AssignSelectNone is posted to stateLiveData and a Unit LiveData is returned.
   */
  fun getSelectionState(): LiveData<Unit> =
    // don't apply the selection to the task unless we can edit the task
    if (editable && taskKey.hasValidId()) {
      performApiAction(TaskAction.TaskEdit.SetMemberships(taskKey, selectedEntities))
    } else {
      stateLiveData.postValue(AssignSelectNone.INSTANCE)
      unitLiveData()
    }

  override fun onCleared() {
    userRepository.stopListening()
    groupRepository.stopListening()
    organizationRepository.stopListening()
    organizationMembershipRepository.stopListening()

    taskRepository.stopListening()
    super.onCleared()
  }

  /**
   * Builds the live list for the viewer userId, which decides who is shown as "you".
   */
  fun getAssignSelectItems(userId: String): LiveData<List<AssignSelectViewItem>> {
    return getOrgId()
      .toObservable()
      .switchMap { (organizationId, selections) ->
        selections?.let {
          selectedEntities.addAll(it)
          selectionSubject.accept(it)
        }
        // combineLatest first emits once all seven sources have produced a value, then again on
        // any change, each time with the latest value from every source.
        Observable.combineLatest(
          orgUsers(organizationId).map { list ->
            list.associateBy { user ->
              user.id
            }
          },
          organizationMembershipRepository.observeByOrganizationId(organizationId).toObservableOn().map { list ->
            // roleName holds the member's user id.
            list.associateBy { membership ->
              membership.roleName
            }
          },
          groupRepository.getGroupsByOrganization(organizationId).toObservableOn().map { list ->
            list.mapNotNull { group -> group.id?.let { it to group } }.toMap()
          },
          organizationRepository.getOrganization(organizationId).filterNonNull().toObservableOn(),
          taskRepository.getTaskLiveData(taskKey).toOptionalLiveData().toObservableOn().map {
            // Only a subtask or subtask template carries targets, taken from its parent task. A
            // missing task, any other type, or null targets give an empty set.
            val rawSubtask = it.orNull()
            when (rawSubtask) {
              is SubtaskTemplateWithParent -> {
                rawSubtask.parentTask.targets ?: setOf()
              }
              is SubtaskWithParent -> {
                rawSubtask.parentTask.targets ?: setOf()
              }
              else -> {
                setOf<EntityReference>()
              }
            }
          },
          selectionSubject,
          searchSubject
        ) { users: Map<String, User>, memberships: Map<String, TeamMembership>, groups: Map<String, Group>,
            organization: Organization, filterTargets: Set<EntityReference>,
            selection: Set<EntityReference>, searchText: String ->
          AssignSelectParams(
            taskKey = taskKey,
            users = users,
            userMemberships = memberships,
            groups = groups,
            organization = organization,
            selectedEntities = selection,
            filterTargets = filterTargets,
            searchText = searchText,
            currentUserId = userId
          ).let { params ->
            Pair(params.getEntityReferences(), params)
          }
        }.throttleWithTimeout(333, TimeUnit.MILLISECONDS, Schedulers.computation())
          .map { pair ->
            val params = pair.second
            // throttleWithTimeout above waits for 333 ms with no new params on the computation
            // scheduler, so a burst of keystrokes causes one rebuild. This status text then shows
            // the selection count.
            statusLiveData.postValue(context.getString(StringIds.task_assign_n, params.selectedEntities.size))
            pair.first.filterViewItems(params, context.resources)
          }
      }
      .toLiveData()
  }
}

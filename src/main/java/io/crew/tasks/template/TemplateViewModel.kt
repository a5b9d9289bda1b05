/*
 * Builds the template picker's list by combining the organization's templates with user, group and
 * organization lookups and the current sort option and search text, then turning the result into
 * CoworkerListModel items. Sort and search changes enter through relays that are seeded with a
 * value, so the combined stream can emit before the user touches either control. The use, select
 * and menu actions each return a LiveData that does its work only while it is observed and reports
 * its outcome by posting to actionEvents. onCleared stops the repositories' listeners.
 */
package io.crew.tasks.template

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import api.CrewError
import app.bottomsheet2.ListItem
import app.di4.RepositoryContainer
import com.jakewharton.rxrelay3.BehaviorRelay
import io.reactivex.rxjava3.core.Observable
import app.group.Group
import io.crew.tasks.upsert.toUpsertMap
import io.crew.tasks.util.TaskKey
import app.lifecycle.rx.createVersioned
import app.lifecycle.rx.filterNonNull
import app.lifecycle.rx.takeFirst
import app.lifecycle.rx.toObservable
import app.lifecycle.rx.toOptionalLiveData
import app.model.User
import app.org.Organization
import permission.isOrganizationAdmin
import app.data.GroupRepository
import app.data.OrganizationRepository
import app.data.TaskRepository
import app.data.UserRepository
import com.garlelia.android.crew.R
import app.rx3.throttle
import app.rx3.toLiveData
import app.rx3.mapNonNull
import app.store.Task
import app.store.TaskTemplate
import app.tasks.TaskAction
import app.tasks.toDetailedTask
import app.tasks.toUserSummary

class TemplateViewModel(
  val organizationId: String,
  val currentUserId: String,
  val taskRepository: TaskRepository,
  private val userRespository: UserRepository,
  private val groupRepository: GroupRepository,
  private val organizationRepository: OrganizationRepository,
  private val permissionFactory: RepositoryContainer,
  application: Application
) : AndroidViewModel(application) {
  /**
   * Only the organization id comes from the caller; the factory below reads it from the fragment
   * arguments.
   */
  interface AssistedFactory {
    fun create(organizationId: String): TemplateViewModel
  }

  companion object {
    /** Factory for [TemplateViewModel] built from the assisted factory and the fragment arguments. */
    fun createFactory(
      assistedFactory: AssistedFactory,
      args: TemplateSelectFragmentArgs
    ): ViewModelProvider.Factory {
      return AssistedViewModelFactory(assistedFactory, args)
    }

    /**
     * If two users share an id, the later one wins.
     */
    private fun mapUsersById(it: List<User>) = it.associateBy { it.id }
    /**
     * Groups with a null id are dropped; with duplicate ids, toMap keeps the last one.
     */
    private fun mapGroupsById(it: List<Group>) =
      it.mapNotNull { group -> group.id?.let { id -> id to group } }.toMap()
    /**
     * Organizations are stored as user summaries keyed by their non-null id.
     */
    private fun mapOrganizationsById(it: List<Organization>) =
      it.mapNotNull { organization -> organization.id?.let { id -> id to organization.toUserSummary() } }.toMap()

    private fun buildTemplateItems(
      viewModel: TemplateViewModel,
      it: Pair<List<TaskTemplate>, TemplateParams>
    ): List<CoworkerListModel> {
      val (templates, params) = it
      // An empty template list becomes a single EmptyTemplate item, which the adapter shows with
      // the empty layout.
      return if (templates.isEmpty()) {
        listOf(CoworkerListModel.EmptyTemplate)
      } else {
        val resources = viewModel.context.resources
        templates.toTemplates(params, resources)
      }
    }
  }

  val templateState: MediatorLiveData<CrewError> = createVersioned()
  val actionEvents: MediatorLiveData<Any> = createVersioned()

  val hasAccess = MutableLiveData<Boolean>()
  val sortLabel = MutableLiveData<String>()
  val sortIcon = MutableLiveData<String>()

  /**
   * BehaviorRelay replays its latest value to each new subscriber; combineLatest emits only after
   * every source has emitted once, so this seed is needed before any item appears.
   */
  private val sortOptionSubject = BehaviorRelay.create<TemplateSortOption>().apply {
    accept(TemplateSortOption.NEWEST)
  }
  private val searchSubject = BehaviorRelay.create<String>().apply {
    accept("")
  }

  // Resets the pending action once templates are turned off for the organization.
  val accessible: LiveData<Unit> = organizationRepository
    .getOrganization(organizationId)
    .filterNonNull()
    .map { it.settings?.tasks?.templatesEnabled ?: false }
    .distinctUntilChanged()
    .map { accessible ->
      if (!accessible) {
        // This side effect runs only while accessible has an observer; distinctUntilChanged means
        // it fires on a first false and on each change from true to false.
        actionEvents.postValue(TaskAction.Idle)
      }
      Unit
    }

  /**
   * Any change in one of the six sources re-runs the combiner with the latest values of the
   * others, for example a new search text with unchanged templates.
   */
  val items = Observable.combineLatest(
    taskRepository
      .observeTemplates(organizationId),
    userRespository
      .getAllUsersLive()
      .toObservable()
      .throttle()
      .map(::mapUsersById),
    groupRepository
      .getAllGroups()
      .toObservable()
      .throttle()
      .map(::mapGroupsById),
    // Templates are assigned within this organization, so it is the one organization to name.
    organizationRepository
      .getOrganizationsByIds(listOf(organizationId))
      .toObservable()
      .throttle()
      .map(::mapOrganizationsById),
    sortOptionSubject,
    searchSubject
  ) { templates, users, groups, organizations, sortOption, searchText ->
      sortLabel.postValue(context.getString(sortOption.textResId))
      // A sort option with no icon resource posts null.
      sortIcon.postValue(sortOption.iconResId?.let(context::getString))
      templates to TemplateParams(users, groups, organizations, organizationId, currentUserId, sortOption, searchText)
    }
    .throttle()
    .map { buildTemplateItems(this@TemplateViewModel, it) }
    .toLiveData()

  override fun onCleared() {
    super.onCleared()
    // These calls tell the repositories to stop the listening they started for this screen.
    taskRepository.stopListening()
    organizationRepository.stopListening()
    groupRepository.stopListening()
  }


  /**
   * Takes the first non-null template, turns it into a detailed task and sends an update whose
   * upsert map is built against a new empty Task; Idle is posted only when the API reports
   * success.
   */
  fun useTemplate(templateId: String): LiveData<Unit> =
    taskRepository.getTemplate(templateId)
      .filterNonNull()
      .takeFirst()
      .switchMap { template ->
        // filterNonNull lets only templates through.
        val task = requireNotNull(template).toDetailedTask()
        performApiAction(TaskAction.TaskEdit.UpdateTask(
          TaskKey.TaskOnlyKey(task),
          task.toUpsertMap(Task())
        ))
          .map { apiResult ->
            if (apiResult.isSuccess()) {
              actionEvents.postValue(TaskAction.Idle)
            }
            Unit
          }
      }

  /**
   * Emits once, posting TaskSelected with the detailed task so the observer of actionEvents can
   * act on it.
   */
  fun selectTemplate(templateId: String): LiveData<Unit> =
    taskRepository.getTemplate(templateId)
      .filterNonNull()
      .takeFirst()
      .map {
        actionEvents.postValue(TaskAction.TaskSelected(requireNotNull(it).toDetailedTask()))
        Unit
      }

  /**
   * The template side completes after one value, so the list is rebuilt only when the admin
   * permission emits again.
   */
  fun getTemplateActions(templateId: String): LiveData<List<ListItem.Text>> {
    return Observable.combineLatest(
      taskRepository.getTemplate(templateId)
        .toOptionalLiveData()
        .toObservable()
        .mapNonNull { it.orNull() }
        .take(1),
      permissionFactory.isOrganizationAdmin(currentUserId, organizationId)
    ) { template: TaskTemplate, isOrgAdmin: Boolean ->
      var selections = listOf(
        ListItem.Text(
          context.getString(R.string.task_template_use_template),
          10,
          "use_template",
          TaskAction.TaskSelected(template.toDetailedTask())
        ),
        ListItem.Text(
          context.getString(R.string.task_template_create_task),
          20,
          "create_template",
          TaskAction.UseTemplate(templateId)
        ),
        ListItem.Text(
          context.getString(R.string.task_template_edit),
          30,
          "edit_template",
          TaskAction.EditTemplate(template)
        )
      )

      // The delete entry is added for admins or for the template's creator, for example
      // currentUserId "u1" and createdBy id "u1"; with no createdBy, only admins see it.
      if (isOrgAdmin || template.createdBy?.id == currentUserId) {
        selections = selections + ListItem.Text(
          context.getString(R.string.task_template_delete),
          40,
          "delete_template",
          DeleteTemplateDialog(context.resources, templateId)
        )
      }
      selections
    }.toLiveData()
  }

  /**
   * The application context is used so that the ViewModel holds no activity-scoped context.
   */
  val context: Context
    get() {
      val application: Application = getApplication()
      return application.applicationContext
    }

  fun updateSortOption(sortOption: TemplateSortOption) {
    // The new option reaches items through sortOptionSubject, which also reposts the sort label
    // and icon.
    sortOptionSubject.accept(sortOption)
  }

  fun updateSearchText(text: String) {
    searchSubject.accept(text)
  }

  private class AssistedViewModelFactory(
    private val assistedFactory: AssistedFactory,
    private val args: TemplateSelectFragmentArgs
  ) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
      // modelClass is ignored; this factory always returns a TemplateViewModel and relies on the
      // unchecked cast.
      return assistedFactory.create(args.organizationId) as T
    }
  }
}

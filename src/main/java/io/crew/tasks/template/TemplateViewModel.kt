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
import app.group.Group2
import io.crew.tasks.upsert.UpsertPayloads
import io.crew.tasks.util.TaskKey
import app.lifecycle.rx.createVersioned
import app.lifecycle.rx.filterNonNull
import app.lifecycle.rx.takeFirst
import app.lifecycle.rx.toFlowable
import app.model.User
import app.org.Organization
import permission.isOrganizationAdmin
import app.data.GroupRepository
import app.data.OrganizationRepository
import app.data.TaskRepository
import app.data.UserRepository
import com.garlelia.android.crew.R
import rx.debounced
import app.rx3.toLiveData
import app.store.Task
import app.store.TaskTemplate
import app.tasks.TaskAction
import app.tasks.toDetailedTask
import app.tasks.toUserSummary

/**
 * Task templates for one organization: the filtered and sorted list, the sort label and icon, and
 * the per-template action sheet. Navigation results go out through actionEvents.
 */
internal class TemplateViewModel(
  val organizationId: String,
  val currentUserId: String,
  val taskRepository: TaskRepository,
  private val userRespository: UserRepository,
  private val groupRepository: GroupRepository,
  private val organizationRepository: OrganizationRepository,
  private val permissionFactory: RepositoryContainer,
  application: Application
) : AndroidViewModel(application) {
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
     * If ids repeat, associateBy keeps the last entry.
     */
    private fun mapUsersById(it: List<User>) = it.associateBy { it.id }
    private fun mapGroupsById(it: List<Group2>) = it.associateBy { it.id }
    private fun mapOrganizationsById(it: List<Organization>) =
      it.associate { it.id to it.toUserSummary() }

    /**
     * An empty template list becomes a single empty item, so the list shows the empty layout
     * instead of nothing.
     */
    private fun buildTemplateItems(
      viewModel: TemplateViewModel,
      it: Pair<List<TaskTemplate>, TemplateParams>
    ): List<CoworkerListModel> {
      val (templates, params) = it
      return if (templates.isEmpty()) {
        listOf(CoworkerListModel.EmptyTemplate)
      } else {
        val resources = viewModel.context.resources
        TemplateMapper.toTemplates(templates, params, resources)
      }
    }
  }

  val templateState: MediatorLiveData<CrewError> = createVersioned()
  val actionEvents: MediatorLiveData<Any?> = createVersioned()

  val hasAccess = MutableLiveData<Boolean>()
  val sortLabel = MutableLiveData<String>()
  val sortIcon = MutableLiveData<String>()

  /**
   * Starts at NEWEST; updateSortOption replaces the value.
   */
  private val sortOptionSubject = BehaviorRelay.create<TemplateSortOption>().apply {
    accept(TemplateSortOption.NEWEST)
  }
  /**
   * Starts as an empty string; updateSearchText replaces it.
   */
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
        actionEvents.postValue(TaskAction.Idle)
      }
      Unit
    }

  /**
   * Rebuilt whenever templates, users, groups, organizations, the sort option or the search text
   * changes. The sort label and icon are posted from inside this rebuild.
   */
  val items = Observable.combineLatest(
    taskRepository
      .getTemplates(organizationId = organizationId),
    userRespository
      .allUsersLive
      .toFlowable()
      .debounced()
      .map(::mapUsersById),
    groupRepository
      .allGroups
      .toFlowable()
      .debounced()
      .map(::mapGroupsById),
    organizationRepository
      .allOrganizations
      .toFlowable()
      .debounced()
      .map(::mapOrganizationsById),
    sortOptionSubject,
    searchSubject
  ) { templates, users, groups, organizations, sortOption, searchText ->
      sortLabel.postValue(context.getString(sortOption.textResId))
      // A sort option without an icon posts null.
      sortIcon.postValue(sortOption.iconResId?.let(context::getString))
      templates to TemplateParams(users, groups, organizations, organizationId, currentUserId, sortOption, searchText)
    }
    .debounced()
    .map { buildTemplateItems(this@TemplateViewModel, it) }
    .toLiveData()

  override fun onCleared() {
    super.onCleared()
    taskRepository.clear()
    organizationRepository.clear()
    groupRepository.clear()
  }


  /**
   * takeFirst means only the first non-null template is used, so later template edits do not save
   * a second task.
   */
  fun useTemplate(templateId: String): LiveData<Unit> =
    taskRepository.getTemplate(templateId)
      .filterNonNull()
      .takeFirst()
      .switchMap { template ->
        val task = template.toDetailedTask()
        TemplateApiActions.performApiAction(this, TaskAction.TaskEdit.UpdateTask(
          TaskKey.TaskOnlyKey(task),
          UpsertPayloads.toUpsertMap(task, Task())
        ))
          .map { apiResult ->
            if (apiResult.isSuccess()) {
              // Idle is posted only on success, so a failed save leaves the current action in
              // place.
              actionEvents.postValue(TaskAction.Idle)
            }
            Unit
          }
      }

  /**
   * Uses only the first non-null template, so TaskSelected is posted once per call.
   */
  fun selectTemplate(templateId: String): LiveData<Unit> =
    taskRepository.getTemplate(templateId)
      .filterNonNull()
      .takeFirst()
      .map {
        actionEvents.postValue(TaskAction.TaskSelected(it.toDetailedTask()))
        Unit
      }

  fun getTemplateActions(templateId: String): LiveData<List<ListItem.TextItem>> {
    return Observable.combineLatest(
      taskRepository.getTemplate(templateId)
        .filterNonNull()
        .takeFirst()
        .toFlowable(),
      permissionFactory.isOrganizationAdmin(currentUserId, organizationId)
    ) { template: TaskTemplate, isOrgAdmin: Boolean ->
      var selections = listOf(
        ListItem.TextItem(
          context.getString(R.string.task_template_use_template),
          10,
          "use_template",
          TaskAction.TaskSelected(template.toDetailedTask())
        ),
        ListItem.TextItem(
          context.getString(R.string.task_template_create_task),
          20,
          "create_template",
          TaskAction.UseTemplate(templateId)
        ),
        ListItem.TextItem(
          context.getString(R.string.task_template_edit),
          30,
          "edit_template",
          TaskAction.EditTemplate(template)
        )
      )

      // Delete is offered only to organization admins or the template's creator. A template with
      // no creatorId shows it to admins only.
      if (isOrgAdmin || template.creatorId?.id == currentUserId) {
        selections = selections + ListItem.TextItem(
          context.getString(R.string.task_template_delete),
          40,
          "delete_template",
          DeleteTemplate(context.resources, templateId)
        )
      }
      selections
    }.toLiveData()
  }

  /**
   * Uses the application context, so strings can be read in stream callbacks without holding an
   * activity.
   */
  val context: Context
    get() {
      val application: Application = getApplication()
      return application.applicationContext
    }

  fun updateSortOption(sortOption: TemplateSortOption) {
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
      // modelClass is ignored. The unchecked cast only holds when TemplateViewModel is the class
      // being requested.
      return assistedFactory.create(args.organizationId) as T
    }
  }
}

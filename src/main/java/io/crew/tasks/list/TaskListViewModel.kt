package io.crew.tasks.list

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import api.CrewError
import app.cache.groups.observeTimeZone
import app.config2.AppConfig2
import app.data.GroupRepository
import app.data.OrganizationRepository
import app.data.TaskRepository
import app.data.UserRepository
import app.di4.RepositoryContainer
import app.group.Group
import app.lifecycle.rx.createVersioned
import app.lifecycle.rx.toObservable
import app.model.User
import app.org.Organization
import app.rx3.throttle
import app.rx3.toLiveData
import app.tasks.TabConfig
import app.tasks.TabOptions
import app.tasks.TaskAction
import app.tasks.getCurrentTabConfig
import app.tasks.getCustomFilterOrDefault
import app.tasks.getFilterOptionOrDefault
import app.tasks.getPrimaryFilterOrDefault
import app.tasks.getSortOptionOrDefault
import app.tasks.getTabConfig
import app.tasks.handleCompletionPermission
import app.tasks.loadTabConfig
import app.tasks.toUserSummary
import com.jakewharton.rxrelay3.BehaviorRelay
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import io.crew.android.models.entity.EntityType
import io.crew.tasks.util.TaskKey
import io.reactivex.rxjava3.core.Observable
import org.joda.time.DateTimeZone
import org.telvidor.observeEnterpriseMembership
import permission.isOrganizationAdmin

/**
 * The task list of one organization: the TEAM and PERSONAL tabs, each with its own filter, sort
 * option and custom filter (kept in [tabOptions] and saved to the app config), the rows built from
 * the organization's tasks, and the options menu state. Screen events go out through
 * [messageState], request errors through [mediatorState].
 */
class TaskListViewModel @AssistedInject constructor(
    @Assisted private val organizationId: String,
    val currentUserId: String,
    val taskRepository: TaskRepository,
    private val userRepository: UserRepository,
    private val groupRepository: GroupRepository,
    private val organizationRepository: OrganizationRepository,
    private val permissionFactory: RepositoryContainer,
    val preferences: AppConfig2,
    application: Application
) : AndroidViewModel(application) {

    @AssistedFactory
    fun interface TaskListViewModelFactory {
        fun create(organizationId: String): TaskListViewModel
    }

    /**
     * The application context, so strings can be read without holding an activity.
     */
    val context: Context
        get() = getApplication<Application>().applicationContext

    /** One-off screen events: TaskAction values and completion dialogs. */
    val messageState: MediatorLiveData<Any> = createVersioned()

    /** Errors of failed requests. */
    val mediatorState: MediatorLiveData<CrewError> = createVersioned()

    val refreshing = MutableLiveData<Boolean>()

    /**
     * The saved tab configuration, or the defaults (TEAM active, no per-tab options) when none was
     * saved. Replaced on every tab, filter or sort change and saved again by resetFilters.
     */
    var tabOptions: TabConfig = preferences.loadTabConfig() ?: TabConfig()
        private set

    /**
     * The active tab and its options. Seeded from the saved configuration, so the list can be
     * built before the user touches anything.
     */
    val searchSubject: BehaviorRelay<Pair<PrimaryFilter, TabOptions>> =
        BehaviorRelay.createDefault(
            Pair(tabOptions.getPrimaryFilterOrDefault(), tabOptions.getCurrentTabConfig())
        )

    val primaryFilter: LiveData<PrimaryFilter> = searchSubject
        .map { it.first }
        .distinctUntilChanged()
        .toLiveData()

    fun organizationId(): String = organizationId

    private fun isAdmin(): Observable<Boolean> =
        permissionFactory.isOrganizationAdmin(currentUserId, organizationId)

    private fun organization(): Observable<Organization> =
        organizationRepository.getOrganization(organizationId)
            .toObservable()
            .throttle()

    /**
     * Fetches the organization's tasks from the server once; the rows follow from the local store.
     * The loading flag is on while the request runs and a failure's error goes to mediatorState.
     */
    val getTasksResult: LiveData<Unit> = taskRepository
        .fetchOrganizationTasks(organizationId, 0L)
        .doOnSubscribe { refreshing.postValue(true) }
        .map { result ->
            refreshing.postValue(false)
            result.getErrorDetails()?.let { mediatorState.postValue(it) }
            Unit
        }
        .toObservable()
        .toLiveData()

    /**
     * Leaves the screen (TaskAction.Idle) once tasks are turned off for the organization.
     */
    val entitlementResult: LiveData<Unit> = organization()
        .map { it.settings?.tasks?.enabled ?: false }
        .distinctUntilChanged()
        .map { enabled ->
            if (!enabled) {
                messageState.postValue(TaskAction.Idle)
            }
            Unit
        }
        .toLiveData()

    /**
     * Rebuilt whenever the tasks, the people, groups and organization they name, the admin state,
     * the organization's time zone or the active tab and its options change.
     */
    val taskItems: LiveData<List<TaskListViewItem>> = Observable.combineLatest(
        taskRepository
            .getTasksByParent(organizationId, EntityType.ORGANIZATION)
            .toObservable()
            .throttle(),
        userRepository
            .getAllUsersLive()
            .toObservable()
            .throttle()
            .map(::mapUsersById),
        groupRepository
            .getAllGroups()
            .toObservable()
            .throttle()
            .map(::mapGroupsById),
        organization(),
        isAdmin(),
        permissionFactory.observeTimeZone(organizationId),
        searchSubject
    ) { tasks, users, groups, organization, isAdmin, timeZone, tab ->
        val (activeTab, options) = tab
        val filter = options.getFilterOptionOrDefault()
        val sortOption = options.getSortOptionOrDefault()
        // The organization's zone, or the device's when the organization has none.
        val deviceTimeZone = DateTimeZone.getDefault()
        val params = TaskViewItemParams(
            tasks = tasks.toList(),
            searchText = "",
            users = users,
            groups = groups,
            organizations = mapOrganizationsById(organization),
            currentUserId = currentUserId,
            currentOrganizationId = organizationId,
            orgTimeZone = timeZone.orNull() ?: deviceTimeZone,
            deviceTimeZone = deviceTimeZone,
            primaryFilter = activeTab,
            filter = filter,
            sortType = sortOption,
            customFilter = options.getCustomFilterOrDefault(),
            isAdmin = isAdmin,
            onlyAdminsCanCreate = organization.settings?.tasks?.onlyAdminsCanCreate ?: false,
            filterTextResId = filter.textResId,
            filterIconResId = filter.iconId,
            sortTextResId = sortOption.textResId,
            sortIconResId = sortOption.iconId
        )
        params.buildListItems(params, context.resources)
    }
        .throttle()
        .toLiveData()

    /**
     * Whether the user sees the TEAM tab: admins of the organization or of its enterprise account.
     * Everyone else only has the PERSONAL tab.
     */
    fun observeEnterpriseAdmin(): LiveData<Boolean> = Observable.combineLatest(
        isAdmin(),
        permissionFactory.observeEnterpriseMembership(currentUserId, organizationId)
    ) { organizationAdmin, enterpriseAdmin -> organizationAdmin || enterpriseAdmin }
        .distinctUntilChanged()
        .toLiveData()

    /**
     * Create is offered unless only admins may create tasks and the user is not one; the add-on
     * settings to admins; the templates when the organization has them turned on.
     */
    fun observeTaskHeader(): LiveData<TaskListOptionsMenuConfig> = Observable.combineLatest(
        organization(),
        isAdmin()
    ) { organization, isAdmin ->
        val tasks = organization.settings?.tasks
        TaskListOptionsMenuConfig(
            hasCreateTask = isAdmin || tasks?.onlyAdminsCanCreate != true,
            hasConfigureAddon = isAdmin,
            hasViewTaskTemplates = tasks?.templatesEnabled == true
        )
    }
        .distinctUntilChanged()
        .toLiveData()

    /**
     * The create menu item: posts TaskAction.Refresh, which opens a new task, when the user may
     * create tasks in the organization right now.
     */
    fun refreshSignal(): LiveData<Unit> = Observable.combineLatest(
        organization(),
        isAdmin()
    ) { organization, isAdmin -> isAdmin || organization.settings?.tasks?.onlyAdminsCanCreate != true }
        .take(1)
        .map { canCreate ->
            if (canCreate) {
                messageState.postValue(TaskAction.Refresh)
            }
            Unit
        }
        .toLiveData()

    /**
     * The completion mark of a row: posts the completion itself, the confirmation dialog it needs,
     * or TaskAction.Submit when the user may not complete the task.
     */
    fun getTaskDetail(taskKey: TaskKey): LiveData<Unit> =
        taskRepository.handleCompletionPermission(
            taskKey = taskKey,
            currentUserId = currentUserId,
            resources = context.resources,
            resultLiveData = messageState,
            permissionFactory = permissionFactory,
            organizationRepository = organizationRepository
        )

    /**
     * Makes the tab active with the options saved for it.
     */
    fun setPrimaryFilter(filter: PrimaryFilter) {
        if (searchSubject.value?.first == filter) return
        tabOptions = tabOptions.copy(activeTab = filter)
        resetFilters()
        selectTab(tabOptions.getTabConfig(filter), filter)
    }

    /**
     * A null option (a menu item with no FilterOption) falls back to the default filter when read.
     */
    fun setFilterOption(filterOption: FilterOption?) {
        updateCurrentTab(tabOptions.getCurrentTabConfig().copy(filterOption = filterOption))
    }

    fun setSortOption(sortOption: SortOption) {
        updateCurrentTab(tabOptions.getCurrentTabConfig().copy(sortOption = sortOption))
    }

    /**
     * The filter chosen on the custom filter screen; it applies through FilterOption.ADVANCED.
     */
    fun applyCustomFilter(customFilter: CustomFilter) {
        updateCurrentTab(
            tabOptions.getCurrentTabConfig().copy(
                filterOption = FilterOption.ADVANCED,
                customFilter = customFilter
            )
        )
    }

    /**
     * Stores the options under the active tab, saves the configuration and rebuilds the list.
     */
    private fun updateCurrentTab(options: TabOptions) {
        val activeTab = tabOptions.getPrimaryFilterOrDefault()
        tabOptions = tabOptions.copy(tabOptions = tabOptions.tabOptions + (activeTab.jsonKey to options))
        resetFilters()
        selectTab(options, activeTab)
    }

    override fun onCleared() {
        super.onCleared()
        taskRepository.stopListening()
        organizationRepository.stopListening()
        groupRepository.stopListening()
    }

    companion object {
        /** Factory for [TaskListViewModel] built from the assisted factory and the fragment arguments. */
        fun provideFactory(
            assistedFactory: TaskListViewModelFactory,
            args: TaskListFragmentArgs
        ): ViewModelProvider.Factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // modelClass is ignored: the cast only holds when TaskListViewModel is requested.
                return assistedFactory.create(args.organizationId) as T
            }
        }

        /** If ids repeat, associateBy keeps the last entry. */
        private fun mapUsersById(users: List<User>): Map<String, User> = users.associateBy { it.id }

        private fun mapGroupsById(groups: List<Group>): Map<String, Group> =
            groups.mapNotNull { group -> group.id?.let { id -> id to group } }.toMap()

        private fun mapOrganizationsById(organization: Organization) =
            listOfNotNull(organization.id?.let { id -> id to organization.toUserSummary() }).toMap()
    }
}

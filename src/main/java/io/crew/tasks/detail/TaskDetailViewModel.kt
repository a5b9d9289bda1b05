/*
 * Turns one task, named by taskKey, into state for a task detail screen: a list of detail items,
 * an options-menu config, and one-off events and errors. Nearly every public method starts from
 * taskRepository.getTaskLiveData(taskKey) and either posts a dialog or action into the shared
 * events stream or combines several repository streams into one value. User actions all go through
 * performApiAction, which picks a backend by action type, sets loading while the request runs, and
 * turns the result into an event or an error. Instances are built by the assisted factory with the
 * key from the fragment arguments. onCleared stops the repositories from listening.
 */
package io.crew.tasks.detail

import android.app.Application
import android.content.Context
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.map
import api.ApiResult
import api.CrewError
import app.image.ImageUrlBuilder
import com.garlelia.android.crew.calendar.EditRecurrenceType
import com.google.common.base.Optional
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import app.crew.model.EntityReference
import io.crew.android.models.entity.EntityType
import io.crew.android.models.membership.MembershipStatus
import io.crew.android.models.organization.ConversationCreationRestrictions
import io.crew.tasks.util.TaskKey
import app.rx3.throttle
import app.rx3.toLiveData
import app.rx3.toLiveDataSingle
import app.resources4.toOptional
import org.joda.time.DateTimeZone
import app.org.getConversationCreationRestrictions
import app.di4.RepositoryContainer
import permission.isAdminOf
import app.lifecycle.rx.createVersioned
import androidx.lifecycle.distinctUntilChanged
import app.lifecycle.rx.filterNonNull
import app.lifecycle.rx.toOptionalLiveData
import app.lifecycle.rx.toObservable
import app.data.DocumentRepository
import app.data.GroupRepository
import app.data.LocationLiveData
import app.data.MembershipRepository
import app.data.CompositeMembershipRepository
import app.data.observeRelationshipFromUser
import app.data.OrganizationRepository
import app.data.RecurrenceScheduleCache
import app.data.EntityExistenceChecker
import app.data.TaskRepository
import app.data.UserRepository
import app.store.Task
import app.store.BaseSubtask
import app.store.isComplete
import app.tasks.DialogState
import app.tasks.DeleteTaskDialog
import app.tasks.RecurringDeleteDialog
import app.tasks.TaskAction
import app.tasks.UpdateRecurringTaskDialog
import app.tasks.getTaskId
import app.tasks.isRoot
import app.tasks.getTaskLiveData
import app.tasks.isArchived
import app.tasks.isCollaborative
import app.tasks.handleCompletionPermission
import app.tasks.getOrganizationName
import app.tasks.creator
import app.tasks.performTaskAction
import app.tasks.templateRef
import app.tasks.buildTaskRequest
import app.tasks.checkCompletionPermission
import app.tasks.toUserSummary
import app.cache.groups.observeTimeZone
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

/**
 * taskKey is passed in at creation time through the assisted factory, and the dependency graph
 * supplies every other argument.
 */
class TaskDetailViewModel @AssistedInject constructor(
    @Assisted val taskKey: TaskKey,
    val currentUserId: String,
    private val taskRepository: TaskRepository,
    private val groupRepository: GroupRepository,
    private val userRepository: UserRepository,
    private val organizationRepository: OrganizationRepository,
    private val locationRepository: LocationLiveData,
    val permissionFactory: RepositoryContainer,
    private val cloudinaryRepository: ImageUrlBuilder,
    val organizationMembershipRepository: CompositeMembershipRepository,
    private val membershipRepository: MembershipRepository,
    private val documentRepository: DocumentRepository,
    private val recurrenceScheduleRepository: RecurrenceScheduleCache,
    private val remoteEntityRepository: EntityExistenceChecker,
    application: Application
) : AndroidViewModel(application) {

    /**
     * Dagger builds this interface. Each create call returns a new view model bound to the given
     * key.
     */
    @AssistedFactory
    fun interface Factory {
        fun create(taskKey: TaskKey): TaskDetailViewModel
    }

    /**
     * This is the application context, so the dialogs and items built from its resources do not
     * hold on to an activity.
     */
    val context: Context
        get() = getApplication<Application>().applicationContext

    /**
     * errors gets the CrewError details of failed API results. events gets the dialogs, navigation
     * targets and TaskAction values posted by the methods below. loading is set to true when an
     * action is subscribed and back to false when its result or error arrives.
     */
    val errors = createVersioned<CrewError>()
    val events = createVersioned<Any>()
    val loading = MutableLiveData<Boolean>()

    /**
     * Runs only while the returned LiveData is observed. Every task emission, including null,
     * builds a plain delete dialog and then posts either that dialog or a recurring-delete dialog.
     * So each task update posts the dialog again.
     */
    fun observeTask(): LiveData<Unit> =
        taskRepository.getTaskLiveData(taskKey).map { task: BaseSubtask? ->
            val deleteDialog = DeleteTaskDialog.create(
                taskKey = taskKey,
                resources = context.resources,
            ) { _ ->
                TaskAction.TaskEdit.DeleteTask(taskKey)
            }
            // A task with a template reference came from a recurrence. Its positive answer yields
            // AssignTask with the template reference id, and its negative answer yields DeleteTask
            // for this task only.
            if (task?.templateRef != null) {
                val recurrenceReference = task.templateRef
                events.postValue(
                    RecurringDeleteDialog(
                        resources = context.resources,
                        onPositiveResult = { _ ->
                            // AssignTask carries the recurrence schedule id as its label; the
                            // recurrence schedule cache deletes the schedule from this task on.
                            TaskAction.TaskEdit.AssignTask(taskKey, recurrenceReference?.id)
                        },
                        onNegativeResult = { _ ->
                            TaskAction.TaskEdit.DeleteTask(taskKey = taskKey)
                        }
                    )
                )
            } else {
                events.postValue(deleteDialog)
            }
        }

    /**
     * switchMap drops the previous inner combination on every task emission and rebuilds it from
     * the new task's user, group, document and organization ids. The combined parameters pass
     * through throttle and are then handed to buildItems with the app resources, so each new
     * emission replaces the whole list.
     */
    fun observeDetailItems(): LiveData<out List<TaskDetailViewItem>> =
        taskRepository
            .getTaskLiveData(taskKey)
            .toOptionalLiveData()
            .toObservable()
            .switchMap { optionalTask ->
                val task = optionalTask.orNull()
                // A null task can mean the cache has not loaded yet. The remote check sends Idle
                // only when the task is confirmed missing, and an empty id is passed when the key
                // has no task id.
                if (task == null) {
                    // The task is not cached locally; leave the screen if it no longer exists remotely.
                    remoteEntityRepository
                        .exists(Task::class.java, EntityType.TASK, taskKey.getTaskId().orEmpty())
                        .flatMap { success ->
                            if (!success) {
                                events.postValue(TaskAction.Idle)
                            }
                            // The inner stream never emits, so the displayed list keeps its last
                            // value until a non-null task arrives and switchMap replaces this
                            // branch.
                            Single.never<Pair<BaseSubtask, TaskDetailViewItemParams>>()
                        }
                        .toObservable()
                } else {
                    // Ids are collected from the task and its subtasks. A change in assignees or
                    // targets therefore starts new lookups on the next emission.
                    val userIds = task.userAndSubtaskUserIds()
                    val groupIds = task.groupAndSubtaskGroupIds()
                    val documentIds = task.entityIds().filterNotNull()
                    // A null organization id drives several fallbacks: the device time zone,
                    // absent settings, no admin lookup by organization, and loadMembersByKey(null)
                    // for memberships.
                    val organizationId = task.getOrganizationName(strict = true)
                    val recurrenceReference = task.templateRef
                    // Without an organization, the device default zone is wrapped in an Optional
                    // so it has the same shape as the organization time-zone stream.
                    val timeZone = organizationId?.let { permissionFactory.observeTimeZone(it) }
                        ?: Observable.just(DateTimeZone.getDefault().toOptional())
                    val isAdmin = checkPermission(task.creator)
                    // Starting with Hidden lets the outer combineLatest emit before the permission
                    // check answers. Until then the items treat the task as not completable.
                    val completionObservable = taskRepository
                        .checkCompletionPermission(taskKey, currentUserId, permissionFactory, organizationRepository, false)
                        .startWithItem(DialogState.Hidden)
                    // distinctUntilChanged on the settings alone keeps unrelated organization
                    // changes from rebuilding the list.
                    val settings = organizationId?.let {
                        organizationRepository
                            .getOrganization(it)
                            .toOptionalLiveData()
                            .toObservable()
                            .map { org -> org.orNull()?.settings.toOptional() }
                            .distinctUntilChanged()
                            .throttle()
                    } ?: Observable.just(Optional.absent())
                    // Groups are keyed by id, and any group with a null id is dropped from the
                    // map. Documents below use the same keying.
                    val groups = groupRepository
                        .getGroupsByIds(groupIds)
                        .toObservable()
                        .throttle()
                        .map { list -> list.mapNotNull { group -> group.id?.let { it to group } }.toMap() }
                    val documents = documentRepository
                        .observeDocumentsByIds(documentIds)
                        .toObservable()
                        .throttle()
                        .map { list -> list.mapNotNull { document -> document.id?.let { it to document } }.toMap() }
                    // Organizations are turned into user summaries keyed by id, so the items can
                    // show them the same way as users.
                    val orgs = organizationRepository
                        .getOrganizationsByIds(task.organizationIds())
                        .toObservable()
                        .throttle()
                        .map { list -> list.map { it.toUserSummary() }.associateBy { it.id } }
                        .distinctUntilChanged()
                    val locations = locationRepository
                        .getAllLocations()
                        .toObservable()
                        .throttle()
                        .map { list -> list.associateBy { it.id } }
                    // Only a task with a template reference observes its recurrence schedule. Any
                    // other task gets a fixed absent value.
                    val recurrence = recurrenceReference?.let {
                        recurrenceScheduleRepository.observeSchedule(it.id).toOptionalLiveData().toObservable()
                    } ?: Observable.just(Optional.absent())
                    // The five lookups are packed into one Quintuple, which is taken apart inside
                    // the outer combiner. Like every combineLatest, it emits nothing until each of
                    // the five sources has emitted at least once.
                    val referencedIds = Observable.combineLatest(
                        groups,
                        documents,
                        orgs,
                        locations,
                        recurrence
                    ) { groupMap, documentMap, orgMap, locationMap, recurrenceSchedule ->
                        Quintuple(groupMap, documentMap, orgMap, locationMap, recurrenceSchedule)
                    }
                    val users = userRepository
                        .getUsersByIdsLive(userIds)
                        .toObservable()
                        .map { list -> list.associateBy { it.id } }
                        .throttle()
                    val memberships = loadMembersByKey(organizationId).throttle()
                    // No items appear until all seven sources have emitted once. After that, any
                    // change in users, memberships, lookups, zone, permission, admin state or
                    // settings rebuilds the parameters for the current task.
                    Observable.combineLatest(
                        users,
                        memberships,
                        referencedIds,
                        timeZone,
                        completionObservable,
                        isAdmin,
                        settings
                    ) { userMap, membershipMap, ids, zone, canCompletePermission, admin, settingsOptional ->
                        val (groupMap, documentMap, orgMap, locationMap, recurrenceSchedule) = ids
                        // Editing is unrestricted when the organization, its settings or its task
                        // settings are missing.
                        val restrictEditing = settingsOptional.orNull()?.tasks?.onlyAdminsCanCreate ?: false
                        // Optional.get is only reached when a value is present, so an absent
                        // schedule becomes null.
                        val schedule = if (recurrenceSchedule.isPresent) recurrenceSchedule.get() else null
                        // Two zones are passed: the organization zone, falling back to the device
                        // zone, and the device zone itself. Users are looked up by user id, and
                        // organizations by their summary id.
                        TaskDetailViewItemParams(
                            userMap,
                            membershipMap,
                            groupMap,
                            locationMap,
                            orgMap,
                            zone.orNull() ?: DateTimeZone.getDefault(),
                            DateTimeZone.getDefault(),
                            currentUserId,
                            organizationId,
                            canCompletePermission,
                            admin,
                            restrictEditing,
                            documentMap,
                            schedule
                        )
                    }
                        .map { params -> Pair(task, params) }
                }
            }
            .throttle()
            .map { (task, params) -> task.buildItems(params, context.resources) }
            .toLiveData()

    /**
     * `!!` throws if the key has no task id. A recurring task posts a dialog whose negative answer
     * edits a SINGLE occurrence and whose positive answer edits ALL occurrences. Any other task
     * posts the UNSELECTED result directly, with no dialog.
     */
    fun observeRecurrenceEdit(): LiveData<Unit> =
        taskRepository.getTaskLiveData(taskKey).map {
            val recurringTaskDialogResult = UpdateRecurringTaskDialog.Result(
                taskId = taskKey.getTaskId()!!,
                recurrenceType = EditRecurrenceType.UNSELECTED
            )
            if (it?.templateRef != null) {
                val handleCompletion = UpdateRecurringTaskDialog(
                    resources = context.resources,
                    onNegativeResult = recurringTaskDialogResult.copy(recurrenceType = EditRecurrenceType.SINGLE),
                    onPositiveResult = recurringTaskDialogResult.copy(recurrenceType = EditRecurrenceType.ALL)
                )
                events.postValue(handleCompletion)
            } else {
                events.postValue(recurringTaskDialogResult)
            }
        }

    /**
     * This only acts once the task is cached and belongs to an organization. The map runs again on
     * every task update while observed, so a USER event is posted again after each update.
     */
    fun onEntityReferenceClicked(entityReference: EntityReference): LiveData<Unit> = taskRepository
        .getTaskLiveData(taskKey)
        .filterNonNull()
        .toObservable()
        .map { task ->
            task.getOrganizationName(strict = true)?.let { organizationId ->
                // Only user references lead to another screen.
                val event = when (entityReference.entityType) {
                    // For example, clicking a user reference in an organization task posts
                    // OnMessageOrganizationUser with that user's id and the organization id.
                    EntityType.USER -> OnMessageOrganizationUser(entityReference.id, organizationId)
                    else -> null
                }
                if (event != null) {
                    events.postValue(event)
                }
            }
            Unit
        }
        .toLiveData()

    /**
     * distinctUntilChanged only skips equal task values. Every distinct task, even one with the
     * same creator, restarts the inner streams through switchMap.
     */
    fun getCanCompleteLive(): LiveData<TaskDetailOptionsMenuConfig> = taskRepository
        .getTaskLiveData(taskKey)
        .filterNonNull()
        .distinctUntilChanged()
        .toObservable()
        .map { it.creator.toOptional() }
        .switchMap { optionalParentId ->
            val parentReference = optionalParentId.orNull()
            // Admin rights are checked against the creator reference, which can be null.
            val isAdminObservable = checkPermission(parentReference)
            // The user counts as an enterprise user only with an ACTIVE membership in the
            // organization's enterprise account that is not transitive. With no organization
            // creator or no enterprise account, the value is false. Only the first organization
            // value is used.
            val isEnterpriseUserObservable = parentReference?.organizationIdOrNull()?.let { organizationId ->
                organizationRepository
                    .getOrganization(organizationId)
                    .filterNonNull()
                    .toObservable()
                    .take(1L)
                    .switchMap { org ->
                        org.enterpriseAccountId?.let { enterpriseAccountId ->
                            membershipRepository
                                .observeRelationshipFromUser(currentUserId, EntityType.ENTERPRISE_ACCOUNT, enterpriseAccountId)
                                .filterNonNull()
                                .toObservable()
                                .map { membership ->
                                    membership.status == MembershipStatus.ACTIVE &&
                                        membership.isTransitive != true
                                }
                        } ?: Observable.just(false)
                    }
                    .distinctUntilChanged()
            } ?: Observable.just(false)
            // Settings are absent unless the creator reference names an organization.
            val settingsObservable = parentReference?.organizationIdOrNull()?.let { organizationId ->
                organizationRepository
                    .getOrganization(organizationId)
                    .toOptionalLiveData()
                    .toObservable()
                    .map { it.orNull()?.settings.toOptional() }
            } ?: Observable.just(null.toOptional())
            // The task is read again here, so the permissions always use the latest task, not the
            // one captured by the outer map.
            val taskObservable = taskRepository.getTaskLiveData(taskKey).filterNonNull().toObservable()
            // This stream has no starting item, so the menu config waits for the first permission
            // result.
            val completionObservable = taskRepository.checkCompletionPermission(
                taskKey,
                currentUserId,
                permissionFactory,
                organizationRepository,
                false
            )
            Observable.combineLatest(
                taskObservable,
                isAdminObservable,
                completionObservable,
                settingsObservable,
                isEnterpriseUserObservable
            ) { task, isAdmin, canCompletePermission, settings, isEnterpriseUser ->
                val taskSettings = settings.orNull()?.tasks
                // An empty enterprise id marks the user as an enterprise user.
                val enterpriseId = if (isEnterpriseUser) "" else null
                val restrictions = settings.orNull()?.conversations
                    .getConversationCreationRestrictions(enterpriseId)
                val restrictEditing = taskSettings?.onlyAdminsCanCreate ?: false
                val isCreator = task.creator?.id == currentUserId
                // An archived task is never editable. Otherwise the creator, an admin, or anyone
                // at all when editing is not restricted may edit. For example, a non-admin who is
                // not the creator, in an organization with onlyAdminsCanCreate set, gets canEdit
                // false.
                val canEdit = !task.isArchived() && (isCreator || !restrictEditing || isAdmin)
                // Deleting needs a task that is neither complete nor archived, and a user who is
                // its creator or an admin. Collaboration does not grant it.
                val canDelete = !task.isComplete && !task.isArchived() && (isCreator || isAdmin)
                // Any permission state other than Hidden counts as allowed to complete.
                val canComplete = canCompletePermission != DialogState.Hidden
                // Subtasks can only be added to a root task that is not complete, by its creator,
                // by an admin, or by anyone when the task is collaborative.
                val canAddSubtask = !task.isComplete &&
                    (isCreator || task.isCollaborative() || isAdmin) &&
                    taskKey.isRoot()
                // The two admin variants depend only on isAdmin, and the two enterprise variants
                // only on isEnterpriseUser.
                val canStartConversation = when (restrictions) {
                    ConversationCreationRestrictions.NONE -> true
                    ConversationCreationRestrictions.ADMINS_ONLY,
                    ConversationCreationRestrictions.ADMINS_OR_TO_ADMINS_ONLY -> isAdmin
                    ConversationCreationRestrictions.ENTERPRISE_USERS_ONLY -> isEnterpriseUser
                    ConversationCreationRestrictions.ENTERPRISE_USERS_OR_TO_ENTERPRISE_USERS_ONLY -> isEnterpriseUser
                    ConversationCreationRestrictions.ALL_OFF -> false
                }
                // Messaging, shown as canShare, and history are only offered on a root task.
                val canMessage = canStartConversation && taskKey.isRoot()
                val isRootTask = taskKey.isRoot()
                TaskDetailOptionsMenuConfig(
                    isTaskComplete = task.isComplete,
                    canEdit = canEdit,
                    canDelete = canDelete,
                    canComplete = canComplete,
                    // Reminding the assignees is open to those who may add subtasks.
                    canRemind = canAddSubtask,
                    canShare = canMessage,
                    canViewHistory = isRootTask
                )
            }.distinctUntilChanged()
        }
        .toLiveData()

    /**
     * Content URIs are opened on the device without a network call. Other image ids go through the
     * image download. AssignTask goes through the recurrence schedule cache, and every other edit
     * goes through taskRepository.buildTaskRequest.
     */
    fun performApiAction(apiAction: TaskAction.TaskEdit): LiveData<Unit> =
        when {
            apiAction is TaskAction.TaskEdit.PublicImage &&
                apiAction.publicImageId.startsWith("content") -> {
                //show locally
                val uri = Uri.parse(apiAction.publicImageId)
                Single.just(TaskAction.OpenLink(uri))
            }

            apiAction is TaskAction.TaskEdit.PublicImage ->
                cloudinaryRepository.downloadImage(
                    context = context,
                    imageId = apiAction.publicImageId,
                )

            // Recurring deletes (AssignTask, whose label is the recurrence schedule id) go through
            // the recurrence schedule repository. Every other edit goes through the task
            // repository.
            apiAction is TaskAction.TaskEdit.AssignTask ->
                recurrenceScheduleRepository.performTaskAction(apiAction)

            else ->
                taskRepository.buildTaskRequest(apiAction)
        }
            .doOnSubscribe {
                // loading is set in doOnSubscribe, so each subscription to the returned LiveData
                // sets it again.
                loading.postValue(true)
            }
            .doOnError { loading.postValue(false) }
            .map { result ->
                loading.postValue(false)
                // The specific success cases must come before the general one, or the delete and
                // archive outcomes would only post Stop.
                when {
                    // An OpenLink result, either from the content URI branch or from the image
                    // download, is posted as-is for the screen to open.
                    result is TaskAction.OpenLink ->
                        events.postValue(result)
                    // Both a successful delete and a successful recurring AssignTask post Idle.
                    result is ApiResult<*> && result.isSuccess() && apiAction is TaskAction.TaskEdit.DeleteTask ->
                        events.postValue(TaskAction.Idle)
                    result is ApiResult<*> && result.isSuccess() && apiAction is TaskAction.TaskEdit.AssignTask ->
                        events.postValue(TaskAction.Idle)
                    // ArchiveTask reminds the assignees, which the screen confirms on Start.
                    result is ApiResult<*> && result.isSuccess() && apiAction is TaskAction.TaskEdit.ArchiveTask ->
                        events.postValue(TaskAction.Start)
                    // Any other successful edit posts Stop.
                    result is ApiResult<*> && result.isSuccess() ->
                        events.postValue(TaskAction.Stop)
                    // A failed ApiResult posts its error details, if it has any. A result of any
                    // other type posts nothing.
                    result is ApiResult<*> -> result.getErrorDetails()?.let {
                        errors.postValue(it)
                    }
                }
                Unit
            }
            .toLiveDataSingle()

    /**
     * Despite the name, this submits ArchiveTask, not DeleteTask. Success therefore posts Start
     * rather than Idle.
     */
    fun deleteTask(): LiveData<Unit> = performApiAction(TaskAction.TaskEdit.ArchiveTask(this.taskKey))

    /**
     * The subtask key is built from this view model's parent task id, and `!!` throws when that id
     * is missing.
     */
    fun loadSubtask(subtaskId: String): LiveData<Unit> =
        loadTaskForKey(TaskKey.subtaskKey(taskKey.getTaskId()!!, subtaskId))

    fun openPublicImage(publicImageId: String): LiveData<Unit> =
        performApiAction(
            TaskAction.TaskEdit.PublicImage(publicImageId)
        )

    /**
     * events is passed as the result target, so the completion-permission flow posts its dialogs
     * into the same stream the screen already observes.
     */
    fun loadTaskForKey(taskKey: TaskKey = this.taskKey): LiveData<Unit> =
        taskRepository
            .handleCompletionPermission(
                taskKey = taskKey,
                currentUserId = currentUserId,
                resources = context.resources,
                resultLiveData = events,
                permissionFactory = permissionFactory,
                organizationRepository = organizationRepository,
            )

    override fun onCleared() {
        // The repositories stop listening before the base cleanup runs.
        taskRepository.stopListening()
        groupRepository.stopListening()
        userRepository.stopListening()
        organizationRepository.stopListening()
        locationRepository.stopListening()
        membershipRepository.stopListening()
        documentRepository.stopListening()
        recurrenceScheduleRepository.stopListening()
        super.onCleared()
    }

    /**
     * Organizations among the task's targets.
     */
    private fun BaseSubtask.organizationIds(): Set<String> =
        targets.orEmpty().filter { it.entityType == EntityType.ORGANIZATION }.map { it.id }.toSet()

    /**
     * The organization's id when this reference names one.
     */
    private fun EntityReference.organizationIdOrNull(): String? =
        id.takeIf { entityType == EntityType.ORGANIZATION }

    /**
     * Wraps the assisted factory so a ViewModelProvider can create this view model with the task
     * key taken from the fragment arguments.
     */
    companion object {
        fun createFactory(
            assistedFactory: Factory,
            args: TaskDetailFragmentArgs
        ): ViewModelProvider.Factory {
            return AssistedViewModelFactory(assistedFactory, args)
        }
    }

    private class AssistedViewModelFactory(
        private val assistedFactory: Factory,
        private val args: TaskDetailFragmentArgs,
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Returns a TaskDetailViewModel whatever modelClass asks for, so the unchecked cast
            // only holds when this factory is asked for that class.
            return assistedFactory.create(args.taskKey) as T
        }
    }
}

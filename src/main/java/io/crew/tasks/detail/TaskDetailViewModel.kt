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
import cloudinary.CloudinaryRepository
import com.garlelia.android.crew.calendar.EditRecurrenceType
import com.google.common.base.Optional
import dagger.assisted.Assisted
import io.crew.tasks.detail.AssistedFactory
import dagger.assisted.AssistedInject
import app.crew.model.EntityReference
import entity.orgId
import io.crew.android.models.entity.EntityType
import io.crew.android.models.membership.MembershipStatus
import io.crew.android.models.organization.ConversationCreationRestrictions
import io.crew.tasks.util.TaskKey
import app.rx3.throttle
import app.rx3.toLiveData
import app.rx3.toLiveDataSingle
import app.resources4.toOptional
import org.joda.time.DateTimeZone
import organization.resolveConversationCreationRestrictions
import permission.PermissionFactory
import app.lifecycle.rx.createVersioned
import reactive.distinct
import app.lifecycle.rx.filterNonNull
import reactive.optional
import app.lifecycle.rx.toObservable
import app.data.DocumentRepository
import app.data.GroupRepository
import repository.LocationRepository
import app.data.MembershipRepository
import app.data.OrganizationMembershipRepository
import app.data.OrganizationRepository
import repository.RecurrenceScheduleRepository
import repository.RemoteEntityRepository
import app.data.TaskRepository
import app.data.UserRepository
import repository.getMembership
import taskmodel.RemoteTask
import app.store.Task
import app.store.isComplete
import tasks.CompletePermission
import app.tasks.DeleteTaskDialog
import app.tasks.RecurringDeleteDialog
import app.tasks.TaskAction
import app.tasks.UpdateRecurringTaskDialog
import tasks.entityId
import app.tasks.getTaskLiveData
import tasks.isArchived
import tasks.isCollaborative
import tasks.observeCompletionDialogWithDefaults
import tasks.organizationId
import tasks.parentReference
import app.tasks.performTaskAction
import tasks.recurrenceReference
import tasks.submitAction
import tasks.taskCompletionPermission
import tasks.taskId
import app.model.toSummary
import app.cache.groups.observeTimeZone
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

/**
 * ViewModel for one task's detail screen. The task key is supplied at creation through the
 * assisted factory; everything else is injected.
 */
class TaskDetailViewModel @AssistedInject constructor(
    @Assisted val taskKey: TaskKey,
    val currentUserId: String,
    private val taskRepository: TaskRepository,
    private val groupRepository: GroupRepository,
    private val userRepository: UserRepository,
    private val organizationRepository: OrganizationRepository,
    private val locationRepository: LocationRepository,
    val permissionFactory: PermissionFactory,
    private val cloudinaryRepository: CloudinaryRepository,
    val organizationMembershipRepository: OrganizationMembershipRepository,
    private val membershipRepository: MembershipRepository,
    private val documentRepository: DocumentRepository,
    private val recurrenceScheduleRepository: RecurrenceScheduleRepository,
    private val remoteEntityRepository: RemoteEntityRepository,
    application: Application
) : AndroidViewModel(application) {

    @AssistedFactory
    fun interface Factory {
        fun create(taskKey: TaskKey): TaskDetailViewModel
    }

    /**
     * The application context is used so the ViewModel does not hold on to an activity.
     */
    val context: Context
        get() = getApplication<Application>().applicationContext

    /**
     * Errors and one-off events, such as dialogs, routes and exits, are published here for the
     * screen to consume.
     */
    val errors = createVersioned<CrewError>()
    val events = createVersioned<Any>()
    val loading = MutableLiveData<Boolean>()

    fun observeTask(): LiveData<Unit> =
        taskRepository.getTaskLiveData(taskKey).map { task: Task? ->
            val deleteDialog = DeleteTaskDialog.create(
                key = taskKey,
                resources = context.resources,
            ) { _ ->
                TaskAction.TaskEdit.DeleteTask(taskKey)
            }
            // A null task falls through to the plain delete dialog. A dialog event is posted on
            // every emission of the task, not just once.
            if (task?.recurrenceReference() != null) {
                val recurrenceReference = task.recurrenceReference()
                events.postValue(
                    RecurringDeleteDialog(
                        resources = context.resources,
                        onClickDeleteAll = { _ ->
                            TaskAction.TaskEdit.DeleteRecurringTask(taskKey, recurrenceReference?.id)
                        },
                        onClickDeleteThis = { _ ->
                            TaskAction.TaskEdit.DeleteTask(taskKey = taskKey)
                        }
                    )
                )
            } else {
                events.postValue(deleteDialog)
            }
        }

    /**
     * This builds the detail rows from the task plus users, memberships, groups, documents,
     * organizations, locations, recurrence, time zone, permissions and settings. It rebuilds
     * whenever any of them changes.
     */
    fun observeDetailItems(): LiveData<out List<TaskDetailViewItem>> =
        taskRepository
            .getTaskLiveData(taskKey)
            .optional()
            .toObservable()
            .switchMap { optionalTask ->
                val task = optionalTask.orNull()
                // With no local task, the item list is not rebuilt. The screen only exits when the
                // remote check fails.
                if (task == null) {
                    // The task is not cached locally; leave the screen if it no longer exists remotely.
                    remoteEntityRepository
                        .checkExists(RemoteTask::class.java, EntityType.TASK, taskKey.entityId())
                        .flatMap { success ->
                            if (!success) {
                                events.postValue(TaskAction.Exit)
                            }
                            Single.never<Pair<Task, TaskDetailViewItemParams>>()
                        }
                        .toObservable()
                } else {
                    val userIds = task.referencedUserIds()
                    val groupIds = task.referencedGroupIds()
                    val documentIds = task.referencedDocumentIds()
                    val organizationId = task.organizationId()
                    val recurrenceReference = task.recurrenceReference()
                    // A task with no organization uses the device time zone.
                    val timeZone = organizationId?.let { permissionFactory.observeTimeZone(it) }
                        ?: Observable.just(DateTimeZone.getDefault().toOptional())
                    val isAdmin = observeIsAdmin(task.parentReference())
                    val completionObservable = taskRepository
                        .taskCompletionPermission(taskKey, currentUserId, permissionFactory, organizationRepository, false)
                        .startWithItem(CompletePermission.Denied)
                    val settings = organizationId?.let {
                        organizationRepository
                            .getOrganization(it)
                            .optional()
                            .toObservable()
                            .map { org -> org.orNull()?.settings.toOptional() }
                            .distinctUntilChanged()
                            .throttle()
                    } ?: Observable.just(Optional.absent())
                    val groups = groupRepository
                        .getGroups(groupIds)
                        .toObservable()
                        .throttle()
                        .map { list -> list.associateBy { it.id } }
                    val documents = documentRepository
                        .getDocuments(documentIds)
                        .toObservable()
                        .throttle()
                        .map { list -> list.associateBy { it.id } }
                    val orgs = organizationRepository
                        .getOrganizations()
                        .toObservable()
                        .throttle()
                        .map { list -> list.map { it.toSummary() }.associateBy { it.id } }
                        .distinctUntilChanged()
                    val locations = locationRepository
                        .getLocations()
                        .toObservable()
                        .throttle()
                        .map { list -> list.associateBy { it.id } }
                    val recurrence = recurrenceReference?.let {
                        recurrenceScheduleRepository.getRecurrenceSchedule(it.id).optional().toObservable()
                    } ?: Observable.just(Optional.absent())
                    // The five lookups are grouped into one tuple so the final combination takes
                    // seven sources; they are unpacked at 216.
                    val referencedIds = Observable.combineLatest(
                        groups,
                        documents,
                        orgs,
                        locations,
                        recurrence
                    ) { groupMap, documentMap, orgMap, locationMap, recurrenceSchedule ->
                        Tuple5(groupMap, documentMap, orgMap, locationMap, recurrenceSchedule)
                    }
                    val users = userRepository
                        .getUsers(userIds)
                        .toObservable()
                        .map { list -> list.associateBy { it.id } }
                        .throttle()
                    val memberships = getUserMemberships(organizationId).throttle()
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
                        // With no organization or no task settings, editing counts as
                        // unrestricted.
                        val restrictEditing = settingsOptional.orNull()?.taskSettings?.restrictEditing ?: false
                        val schedule = if (recurrenceSchedule.isPresent) recurrenceSchedule.get() else null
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
            .map { (task, params) -> toDetailItems(task, params, context.resources) }
            .toLiveData()

    fun observeRecurrenceEdit(): LiveData<Unit> =
        taskRepository.getTaskLiveData(taskKey).map {
            // This throws if the key carries no task id. Non-recurring tasks get this result with
            // UNSELECTED directly, and no dialog is shown.
            val recurringTaskDialogResult = UpdateRecurringTaskDialog.Result(
                key = taskKey.taskId()!!,
                recurrenceType = EditRecurrenceType.UNSELECTED
            )
            // Only recurring tasks ask whether the edit applies to this occurrence or to all of
            // them.
            if (it?.recurrenceReference() != null) {
                val handleCompletion = UpdateRecurringTaskDialog(
                    resources = context.resources,
                    onThisEntity = recurringTaskDialogResult.copy(recurrenceType = EditRecurrenceType.SINGLE),
                    onAllEntities = recurringTaskDialogResult.copy(recurrenceType = EditRecurrenceType.ALL)
                )
                events.postValue(handleCompletion)
            } else {
                events.postValue(recurringTaskDialogResult)
            }
        }

    fun onEntityReferenceClicked(entityReference: EntityReference): LiveData<Unit> = taskRepository
        .getTaskLiveData(taskKey)
        .filterNonNull()
        .toObservable()
        .map { task ->
            task.organizationId()?.let { organizationId ->
                // Only user references lead to another screen.
                val event = when (entityReference.type) {
                    // Only user references open another screen. A task without an organization
                    // posts nothing for any reference.
                    EntityType.USER -> RouteToEntity(entityReference.id, organizationId)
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
     * Despite the name, this returns the whole options menu config: complete, edit, delete,
     * subtask, message and root flags.
     */
    fun getCanCompleteLive(): LiveData<TaskDetailOptionsMenuConfig> = taskRepository
        .getTaskLiveData(taskKey)
        .filterNonNull()
        .distinct()
        .toObservable()
        .map { it.parentReference().toOptional() }
        .switchMap { optionalParentId ->
            val parentReference = optionalParentId.orNull()
            val isAdminObservable = observeIsAdmin(parentReference)
            // This is false when the task has no parent organization or the organization has no
            // enterprise account.
            val isEnterpriseUserObservable = parentReference?.orgId()?.let { organizationId ->
                organizationRepository
                    .getOrganization(organizationId)
                    .filterNonNull()
                    .toObservable()
                    .take(1L)
                    .switchMap { org ->
                        org.enterpriseAccountId?.let { enterpriseAccountId ->
                            membershipRepository
                                .getMembership(currentUserId, EntityType.ENTERPRISE_ACCOUNT, enterpriseAccountId)
                                .filterNonNull()
                                .toObservable()
                                .map { membership ->
                                    membership.status == MembershipStatus.ACTIVE &&
                                        membership.isDeactivated != true
                                }
                        } ?: Observable.just(false)
                    }
                    .distinctUntilChanged()
            } ?: Observable.just(false)
            // The settings are empty when the parent has no organization, so restrictions resolve
            // from null settings.
            val settingsObservable = parentReference?.orgId()?.let { organizationId ->
                organizationRepository
                    .getOrganization(organizationId)
                    .optional()
                    .toObservable()
                    .map { it.orNull()?.settings.toOptional() }
            } ?: Observable.just(null.toOptional())
            val taskObservable = taskRepository.getTaskLiveData(taskKey).filterNonNull().toObservable()
            val completionObservable = taskRepository.taskCompletionPermission(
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
                val taskSettings = settings.orNull()?.taskSettings
                // An empty enterprise id marks the user as an enterprise user.
                val enterpriseId = if (isEnterpriseUser) "" else null
                val restrictions = resolveConversationCreationRestrictions(
                    settings.orNull()?.conversationCreationRestrictions,
                    enterpriseId
                )
                val restrictEditing = taskSettings?.restrictEditing ?: false
                // A task with no creator never matches the current user.
                val isCreator = task.creator?.id == currentUserId
                // An archived task is never editable. Otherwise the creator and admins can always
                // edit, and everyone else can edit only when the organization does not restrict
                // editing.
                val canEdit = !task.isArchived() && (isCreator || !restrictEditing || isAdmin)
                // Deletion ignores restrictEditing. Only the creator or an admin may delete, and
                // only while the task is neither complete nor archived.
                val canDelete = !task.isComplete() && !task.isArchived() && (isCreator || isAdmin)
                val canComplete = canCompletePermission != CompletePermission.Denied
                // Subtasks can only be added under a root key. Collaborative tasks let any user
                // add them.
                val canAddSubtask = !task.isComplete() &&
                    (isCreator || task.isCollaborative() || isAdmin) &&
                    taskKey is TaskKey.Root
                // There is no else branch, so any new restriction value must get a branch here
                // before this compiles.
                val canStartConversation = when (restrictions) {
                    ConversationCreationRestrictions.NONE -> true
                    // The "or to admins" variant is treated the same as the strict one here, so
                    // only admins can start a conversation.
                    ConversationCreationRestrictions.ADMINS_ONLY,
                    ConversationCreationRestrictions.ADMINS_OR_TO_ADMINS_ONLY -> isAdmin
                    // Enterprise status requires the organization to have an enterprise account
                    // and the user's membership in it to be ACTIVE. A null isDeactivated counts as
                    // not deactivated.
                    ConversationCreationRestrictions.ENTERPRISE_USERS_ONLY -> isEnterpriseUser
                    ConversationCreationRestrictions.ENTERPRISE_USERS_OR_TO_ENTERPRISE_USERS_ONLY -> isEnterpriseUser
                    ConversationCreationRestrictions.ALL_OFF -> false
                }
                // Messaging is offered only from a root task, even when the restrictions allow it.
                val canMessage = canStartConversation && taskKey is TaskKey.Root
                val isRootTask = taskKey is TaskKey.Root
                TaskDetailOptionsMenuConfig(
                    task.isComplete(),
                    canEdit,
                    canDelete,
                    canComplete,
                    canAddSubtask,
                    canMessage,
                    isRootTask
                )
            }.distinctUntilChanged()
        }
        .toLiveData()

    fun performApiAction(apiAction: TaskAction.TaskEdit): LiveData<Unit> =
        when {
            // Both this branch and the next match PublicImage, so this one must stay first. An id
            // starting with "content" is a local URI and is opened directly instead of being
            // downloaded.
            apiAction is TaskAction.TaskEdit.PublicImage &&
                apiAction.publicImageId.startsWith("content") -> {
                //show locally
                val uri = Uri.parse(apiAction.publicImageId)
                Single.just(TaskAction.OpenLink(uri))
            }

            apiAction is TaskAction.TaskEdit.PublicImage ->
                cloudinaryRepository.downloadImage(
                    context = context,
                    publicImageId = apiAction.publicImageId,
                )

            // Recurring deletes go through the recurrence schedule repository. Every other edit
            // goes through the task repository.
            apiAction is TaskAction.TaskEdit.DeleteRecurringTask ->
                recurrenceScheduleRepository.performTaskAction(apiAction)

            else ->
                taskRepository.submitAction(apiAction)
        }
            .doOnSubscribe {
                // postValue is used so the flag can be updated from any thread.
                loading.postValue(true)
            }
            .map { result ->
                loading.postValue(false)
                // The specific success cases must come before the general one at 404, or the
                // delete and archive outcomes would only post Success.
                when {
                    result is TaskAction.OpenLink ->
                        events.postValue(result)
                    // Both kinds of delete leave the screen on success.
                    result is ApiResult && result.isSuccess && apiAction is TaskAction.TaskEdit.DeleteTask ->
                        events.postValue(TaskAction.Exit)
                    result is ApiResult && result.isSuccess && apiAction is TaskAction.TaskEdit.DeleteRecurringTask ->
                        events.postValue(TaskAction.Exit)
                    result is ApiResult && result.isSuccess && apiAction is TaskAction.TaskEdit.ArchiveTask ->
                        events.postValue(TaskAction.Archived)
                    result is ApiResult && result.isSuccess ->
                        events.postValue(TaskAction.Success)
                    // A failed result with no error attached posts nothing, so the screen only
                    // sees the loading flag clear.
                    result is ApiResult -> if (result.error != null) {
                        errors.postValue(result.error)
                    }
                }
                Unit
            }
            .toLiveDataSingle()

    /**
     * Despite the name, this submits ArchiveTask, not DeleteTask. Success therefore posts Archived
     * rather than Exit.
     */
    fun deleteTask(): LiveData<Unit> = performApiAction(TaskAction.TaskEdit.ArchiveTask(this.taskKey))

    fun loadSubtask(subtaskId: String): LiveData<Unit> =
        loadTaskForKey(TaskKey.subtaskKey(taskKey.taskId()!!, subtaskId))

    fun openPublicImage(publicImageId: String): LiveData<Unit> =
        performApiAction(
            TaskAction.TaskEdit.PublicImage(publicImageId)
        )

    /**
     * This defaults to the screen's own key. loadSubtask passes a subtask key instead.
     */
    fun loadTaskForKey(taskKey: TaskKey = this.taskKey): LiveData<Unit> =
        taskRepository
            .observeCompletionDialogWithDefaults(
                taskKey = taskKey,
                currentUserId = currentUserId,
                resources = context.resources,
                events = events,
                permissionFactory = permissionFactory,
                organizationRepository = organizationRepository,
            )

    override fun onCleared() {
        // The repositories are cleared before the base cleanup runs.
        taskRepository.clear()
        groupRepository.clear()
        userRepository.clear()
        organizationRepository.clear()
        locationRepository.clear()
        membershipRepository.clear()
        documentRepository.clear()
        recurrenceScheduleRepository.clear()
        super.onCleared()
    }

    companion object {
        fun createFactory(
            assistedFactory: Factory,
            args: TaskDetailFragmentArgs
        ): ViewModelProvider.Factory {
            return AssistedViewModelFactory(assistedFactory, args)
        }
    }

    /**
     * modelClass is ignored and the cast is unchecked, so this factory can only serve
     * TaskDetailViewModel.
     */
    private class AssistedViewModelFactory(
        private val assistedFactory: Factory,
        private val args: TaskDetailFragmentArgs,
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return assistedFactory.create(args.taskKey) as T
        }
    }
}

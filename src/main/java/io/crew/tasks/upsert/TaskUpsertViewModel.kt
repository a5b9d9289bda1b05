package io.crew.tasks.upsert

import android.app.Application
import android.content.Context
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.map
import api.ApiResult
import api.CrewError
import app.calendar.DateTimeEvent
import app.crew.model.EntityReference
import app.data.CardRepository
import app.data.DocumentRepository
import app.data.DocumentUploadProgress
import app.data.GroupRepository
import app.data.OrganizationRepository
import app.data.RecurrenceScheduleCache
import app.data.TaskRepository
import app.data.UserRepository
import app.di4.RepositoryContainer
import app.files2.enqueueUpload
import app.lifecycle.rx.createVersioned
import app.lifecycle.rx.toObservable
import app.lifecycle.rx.toOptionalLiveData
import app.org.isProActive
import app.rx3.toLiveData
import app.rx3.toLiveDataSingle
import app.store.BaseSubtask
import app.store.SealedSubtask
import app.store.Task
import app.store.TaskTemplate
import app.tasks.TaskAction
import app.tasks.attachments.DocumentAction
import app.tasks.buildTaskRequest
import app.tasks.executeApiAction
import app.tasks.getSubtasks
import app.tasks.getTaskLiveData
import app.tasks.hasValidId
import app.tasks.location
import app.tasks.recurrenceSchedule
import app.tasks.toUserSummary
import app.org.Organization
import app.tasks.withDocumentIds
import app.tasks.withLocation
import app.tasks.withName
import app.tasks.withNotes
import app.tasks.withProof
import app.tasks.withRecurrence
import app.tasks.withSubtasks
import app.tasks.withTargets
import app.tasks.asItem
import com.garlelia.android.crew.calendar.EditRecurrenceType
import com.google.common.base.Optional
import com.jakewharton.rxrelay3.BehaviorRelay
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import io.crew.android.models.calendaritems.DateTimeEventType
import io.crew.android.models.calendaritems.RecurrenceSchedule
import io.crew.android.models.entity.EntityType
import io.crew.tasks.proof.ProofOptions
import io.crew.tasks.util.TaskKey
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.LocalDate

/**
 * ViewModel for the task and subtask edit screen. The screen's navigation arguments are supplied
 * at creation through the assisted factory; the repositories are injected.
 *
 * The task being edited is held in [task] and published through [taskRelay]; every edit replaces
 * it with an updated copy. [pendingTask] keeps the version first loaded from the store, so the
 * screen can tell documents that were already attached from ones uploaded during this edit.
 */
class TaskUpsertViewModel @AssistedInject constructor(
    @Assisted val taskKey: TaskKey,
    @Assisted("organizationId") val organizationId: String?,
    @Assisted("conversationId") val conversationId: String?,
    @Assisted val editRecurrenceType: EditRecurrenceType,
    @Assisted val commitSubtaskOnSuccess: Boolean,
    val currentUserId: String,
    val taskRepository: TaskRepository,
    val documentRepository: DocumentRepository,
    val cardRepository: CardRepository,
    val organizationRepository: OrganizationRepository,
    val recurrenceScheduleRepository: RecurrenceScheduleCache,
    val permissionFactory: RepositoryContainer,
    private val userRepository: UserRepository,
    private val groupRepository: GroupRepository,
    application: Application,
) : AndroidViewModel(application) {

    @dagger.assisted.AssistedFactory
    interface TaskViewModelAssistedFactory {
        fun create(
            taskKey: TaskKey,
            @Assisted("organizationId") organizationId: String?,
            @Assisted("conversationId") conversationId: String?,
            editRecurrenceType: EditRecurrenceType,
            commitSubtaskOnSuccess: Boolean,
        ): TaskUpsertViewModel
    }

    /**
     * The application context is used so the ViewModel does not hold on to an activity.
     */
    val context: Context
        get() = getApplication<Application>().applicationContext

    /**
     * One-off events (dialogs, pickers, results for the previous screen, exits) for the screen to
     * consume.
     */
    val events: MediatorLiveData<Any> = createVersioned()
    val messages: MediatorLiveData<CrewError> = createVersioned()
    val savingState = MutableLiveData<Boolean>()

    /**
     * Two-way bound to the title and description fields of the core row.
     */
    val titleInput = MutableLiveData<String>()
    val descriptionInput = MutableLiveData<String>()

    /**
     * A new task can't be saved without a title.
     */
    val validationResult: LiveData<Boolean> = titleInput.map { !it.isNullOrBlank() }

    val settingsState: LiveData<UpsertOptionsMenuConfig> =
        MutableLiveData(UpsertOptionsMenuConfig(isSearchVisible = false))

    /**
     * A key without a server id describes a task, subtask or template that is only created when
     * the screen is submitted.
     */
    val isNewTask: Boolean = !taskKey.hasValidId()

    /**
     * Uploads started from this screen, keyed by operation id, with their latest progress.
     */
    val uploadedDocuments: MutableMap<String, DocumentUploadProgress> = linkedMapOf()

    /** Ticks on each upload progress, so [taskUiState] shows a running upload and its progress. */
    private val uploadsRelay: BehaviorRelay<Unit> = BehaviorRelay.createDefault(Unit)

    val taskRelay: BehaviorRelay<BaseSubtask> = BehaviorRelay.create()

    var task: BaseSubtask = initialTask(taskKey)
        // a new task or template belongs to the organization it is created in
        .let { if ((taskKey is TaskKey.TaskOnlyKey || taskKey is TaskKey.TaskTemplateKey && isNewTask) && organizationId != null) it.withOrganization(organizationId) as BaseSubtask else it }
        private set

    var pendingTask: BaseSubtask? = null
        private set

    private val recurrenceRelay: BehaviorRelay<Optional<RecurrenceSchedule>> =
        BehaviorRelay.createDefault(Optional.fromNullable(task.recurrenceSchedule))

    private val disposables = CompositeDisposable()

    init {
        titleInput.value = task.title.orEmpty()
        descriptionInput.value = task.description.orEmpty()
        taskRelay.accept(task)
    }

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }

    /**
     * Uploads of this screen. Each list also refreshes [uploadedDocuments]; an upload that
     * completed with a document is attached to the task.
     */
    val uploadingFiles: LiveData<List<DocumentUploadProgress>> = uploadingObservable()
        .doOnNext { uploads -> uploads.forEach { onUploadProgress(it) } }
        .toLiveData()

    /**
     * The screen's rows, rebuilt whenever the task, its recurrence, the organization's settings and
     * time zone, the referenced users, groups and documents, or an upload's progress change.
     */
    val taskUiState: LiveData<List<UpsertViewItem>> = taskRelay
        .switchMap { current ->
            Observable.combineLatest(
                orgTimeZoneObservable(),
                taskSettingsObservable(),
                proEntitlementsObservable(),
                recurrenceRelay,
                referencesObservable(current),
                uploadsRelay,
            ) { orgTimeZone, settings, hasPro, recurrence, references, _ ->
                val taskSettings = settings.orNull()
                val params = UpsertViewItemParams(
                    taskKey = taskKey,
                    orgTimeZone = orgTimeZone,
                    deviceTimeZone = DateTimeZone.getDefault(),
                    users = references.users,
                    groups = references.groups,
                    organizations = references.organizations,
                    currentOrganizationId = organizationId,
                    currentUserId = currentUserId,
                    dueDateEnabled = taskSettings?.dueDateEnabled == true,
                    proofOfCompletionEnabled = taskSettings?.proofOfCompletionEnabled == true,
                    subtasksEnabled = taskSettings?.subtasksEnabled == true,
                    uploads = uploadedDocuments.values.filter { it.state == io.crew.android.persistence.repositories.DocumentUploadState.STARTED || it.state == io.crew.android.persistence.repositories.DocumentUploadState.IN_PROGRESS },
                    documents = references.documents,
                    hasProEntitlements = hasPro,
                    recurrence = recurrence.orNull(),
                    editRecurrenceType = editRecurrenceType,
                )
                current.buildTaskItems(context.resources, params)
            }
        }
        .toLiveData()

    /**
     * Loads the stored task once: its first value becomes both the pending (stored) version and
     * the working copy. Keys that carry their task need no store lookup and keep the copy they
     * started with.
     */
    fun saveTask(): LiveData<Unit> =
        taskRepository.getTaskLiveData(taskKey)
            .toOptionalLiveData()
            .toObservable()
            .filter { it.isPresent }
            .take(1)
            .map { stored ->
                val loaded = stored.get()
                if (taskKey.hasValidId()) {
                    // only a stored task is a pending version to diff against; a carried one (a new task, one from a template) is sent whole
                    pendingTask = loaded
                    titleInput.postValue(loaded.title.orEmpty())
                    descriptionInput.postValue(loaded.description.orEmpty())
                    recurrenceRelay.accept(Optional.fromNullable(loaded.recurrenceSchedule))
                    taskRelay.accept(loaded)
                    setTask(loaded)
                }
                Unit
            }
            .toLiveData()

    fun setTask(updated: BaseSubtask) {
        task = updated
    }

    /**
     * Copies the typed title and description into the task and publishes it again, so nothing
     * typed is lost when the screen is left for another one.
     */
    fun republishTask() {
        publish(withInputs(task))
    }

    fun setTargets(selections: Set<EntityReference>) {
        publish(task.withTargets(selections))
    }

    fun setProof(proof: ProofOptions) {
        publish(task.withProof(proof))
    }

    /**
     * Only root tasks carry a recurrence; a null schedule stops the task repeating.
     */
    fun setRecurrenceSchedule(schedule: RecurrenceSchedule?) {
        recurrenceRelay.accept(Optional.fromNullable(schedule))
        if (task is Task) {
            publish(task.withRecurrence(schedule))
        }
    }

    /**
     * The repeats switch: turning it on opens the recurrence editor with the current schedule,
     * turning it off clears the schedule.
     */
    fun setCompletedState(isEnabled: Boolean) {
        if (isEnabled) {
            events.postValue(TaskAction.SetRecurrence(recurrenceRelay.value?.orNull()))
        } else {
            setRecurrenceSchedule(null)
        }
    }

    /**
     * Subtasks come back from their own edit screen: a moved (edited or new) subtask replaces the
     * one at its index or is appended, a selected index is removed.
     */
    fun handleResult(action: TaskAction.SubtaskAction) {
        val subtasks = task.getSubtasks().orEmpty().toMutableList()
        when (action) {
            is TaskAction.SubtaskAction.MoveSubtask -> {
                val index = action.index
                if (index != null && index in subtasks.indices) {
                    subtasks[index] = action.subtask
                } else {
                    subtasks.add(action.subtask)
                }
            }
            is TaskAction.SubtaskAction.SelectSubtask -> {
                val index = action.index ?: return
                if (index in subtasks.indices) {
                    subtasks.removeAt(index)
                }
            }
            TaskAction.SubtaskAction.NoSubtask -> return
        }
        publish(withInputs(task).withSubtasks(subtasks))
    }

    fun getAttachmentAt(index: Int): SealedSubtask? =
        task.getSubtasks()?.getOrNull(index)

    /**
     * Dragging a subtask row moves the subtask from its index to the target's index.
     */
    fun reorderItem(from: UpsertViewItem.Subtask, to: UpsertViewItem.Subtask) {
        val subtasks = task.getSubtasks()?.toMutableList() ?: return
        if (from.index !in subtasks.indices || to.index !in subtasks.indices) return
        val moved = subtasks.removeAt(from.index)
        subtasks.add(to.index, moved)
        publish(withInputs(task).withSubtasks(subtasks))
    }

    /**
     * The remove row: a stored subtask is deleted on the server; a subtask only held by the parent
     * screen is handed back for removal at its index, or simply dropped when it was never added.
     */
    fun dispatchTaskAction() {
        when (taskKey) {
            is TaskKey.SubtaskIdKey -> events.postValue(TaskAction.TaskEdit.DeleteTask(taskKey))
            is TaskKey.SubtaskTaskKey -> events.postValue(
                taskKey.index?.let { TaskAction.SubtaskAction.SelectSubtask(it) } ?: TaskAction.Idle
            )
            is TaskKey.SubtaskTemplateKey -> events.postValue(
                taskKey.index?.let { TaskAction.SubtaskAction.SelectSubtask(it) } ?: TaskAction.Idle
            )
            else -> events.postValue(TaskAction.Idle)
        }
    }

    /**
     * Saves the screen. Subtasks held by the parent screen go back to it; tasks and templates are
     * created or updated on the server, a new task posted from a conversation also gets its card.
     */
    fun submitTask(): LiveData<Unit> {
        val submitted = withInputs(task)
        publish(submitted)
        return when (taskKey) {
            is TaskKey.SubtaskTaskKey, is TaskKey.SubtaskTemplateKey -> {
                val index = when (taskKey) {
                    is TaskKey.SubtaskTaskKey -> taskKey.index
                    is TaskKey.SubtaskTemplateKey -> taskKey.index
                    else -> null
                }
                Observable.fromCallable {
                    events.postValue(TaskAction.SubtaskAction.MoveSubtask(submitted.asItem, index))
                }.toLiveData()
            }
            is TaskKey.TaskOnlyKey, is TaskKey.TaskTemplateKey -> {
                // buildTaskRequest creates a task or template for an UpdateTask on these keys
                val action = TaskAction.TaskEdit.UpdateTask(taskKey, submitted.toUpsertMap(pendingTask))
                val cardRequest = createTaskRequest()
                if (taskKey is TaskKey.TaskOnlyKey && cardRequest != null) {
                    handleCreateTaskWithCard(
                        action,
                        EntityReference.ofOrganization(cardRequest.first),
                        cardRequest.second
                    )
                } else if (taskKey is TaskKey.TaskTemplateKey && taskKey.hasValidId()) {
                    performApiAction(TaskAction.TaskEdit.CreateTask(taskKey, action.values))
                } else {
                    performApiAction(action)
                }
            }
            is TaskKey.TaskIdKey, is TaskKey.SubtaskIdKey -> {
                // buildTaskRequest updates the entity named by the key for a CreateTask
                performApiAction(TaskAction.TaskEdit.CreateTask(taskKey, submitted.toUpsertMap(pendingTask)))
            }
        }
    }

    /**
     * Runs a task edit on the server while [savingState] is set. Success posts [UpsertSingletonHolder],
     * a failure posts its error to [messages]. NoActionNeeded just leaves the screen.
     */
    fun performApiAction(action: TaskAction): LiveData<Unit> {
        if (action !is TaskAction.TaskEdit) {
            return Observable.fromCallable { events.postValue(TaskAction.Idle) }.toLiveData()
        }
        return taskRepository.buildTaskRequest(action)
            .doOnSubscribe { savingState.postValue(true) }
            .map { result ->
                savingState.postValue(false)
                if (result.isSuccess()) {
                    events.postValue(UpsertSingletonHolder.instance)
                } else {
                    result.getErrorDetails()?.let { messages.postValue(it) }
                }
                Unit
            }
            .toLiveDataSingle()
    }

    /**
     * Renames or deletes a document on the server; errors go to [messages].
     */
    fun performApiAction(action: DocumentAction.DocumentItemAction): LiveData<Unit> =
        documentRepository.executeApiAction(action)
            .doOnSubscribe { savingState.postValue(true) }
            .map { result: ApiResult<*> ->
                savingState.postValue(false)
                if (!result.isSuccess()) {
                    result.getErrorDetails()?.let { messages.postValue(it) }
                }
                Unit
            }
            .toLiveDataSingle()

    /**
     * Uploads a picked file for this task. The upload is attached to the task's parent (the
     * organization of the task); without one there is nowhere to upload to and null is returned.
     */
    fun attachFile(uri: Uri): LiveData<DocumentUploadProgress>? {
        val parent = resolveParentId() ?: return null
        val upload = documentRepository.enqueueUpload(
            context = context,
            fileUri = uri,
            parentEntityType = parent.entityType,
            parentEntityId = parent.id,
        )
        return upload.map { progress ->
            onUploadProgress(progress)
            progress
        }
    }

    /**
     * Sets the due date's day, keeping the time of day when the task has one. month is 1–12.
     */
    fun setDate(year: Int, month: Int, dayOfMonth: Int): LiveData<Unit> =
        orgTimeZoneObservable().take(1).map { zone ->
            val current = task.location
            val updated = if (current?.type == DateTimeEventType.DATE_TIME && current.value != null) {
                val time = DateTime.parse(current.value).withZone(zone)
                DateTimeEvent(
                    DateTimeEventType.DATE_TIME,
                    time.withDate(year, month, dayOfMonth).toString()
                )
            } else {
                DateTimeEvent(DateTimeEventType.DATE, LocalDate(year, month, dayOfMonth).toString())
            }
            publish(withInputs(task).withLocation(updated))
        }.toLiveData()

    /**
     * Adds a time of day to the due date, in the organization's zone. Without a due date the time
     * is set on today.
     */
    fun setTime(hourOfDay: Int, minute: Int): LiveData<Unit> =
        orgTimeZoneObservable().take(1).map { zone ->
            val day = dueDateTime(zone)?.toLocalDate() ?: LocalDate.now(zone)
            val time = day.toDateTimeAtStartOfDay(zone)
                .withHourOfDay(hourOfDay)
                .withMinuteOfHour(minute)
            publish(withInputs(task).withLocation(DateTimeEvent(DateTimeEventType.DATE_TIME, time.toString())))
        }.toLiveData()

    /**
     * Removes the due date.
     */
    fun resetDueTime() {
        publish(withInputs(task).withLocation(null))
    }

    /**
     * Removes the time of day from the due date, keeping its day.
     */
    fun observeTimeZone(): LiveData<Unit> =
        orgTimeZoneObservable().take(1).map { zone ->
            val day = dueDateTime(zone)?.toLocalDate()
            if (day != null) {
                publish(withInputs(task).withLocation(DateTimeEvent(DateTimeEventType.DATE, day.toString())))
            }
        }.toLiveData()

    /**
     * Opens the date picker at the due date, or at now, read in the organization's zone.
     */
    fun observeDueTimeZone(): LiveData<Unit> =
        orgTimeZoneObservable().take(1).map { zone ->
            val millis = dueDateTime(zone)?.millis ?: System.currentTimeMillis()
            events.postValue(TaskAction.SetDatePicker(millis))
        }.toLiveData()

    /**
     * Opens the time picker at the due time, or at now, read in the organization's zone.
     */
    fun publishTimeZone(): LiveData<Unit> =
        orgTimeZoneObservable().take(1).map { zone ->
            val millis = dueDateTime(zone)?.millis ?: System.currentTimeMillis()
            events.postValue(TaskAction.SetTimePicker(millis))
        }.toLiveData()

    private fun dueDateTime(zone: DateTimeZone): DateTime? {
        val due = task.location ?: return null
        val value = due.value ?: return null
        return when (due.type) {
            DateTimeEventType.DATE -> LocalDate.parse(value).toDateTimeAtStartOfDay(zone)
            DateTimeEventType.DATE_TIME -> DateTime.parse(value).withZone(zone)
        }
    }

    private fun onUploadProgress(progress: DocumentUploadProgress) {
        uploadedDocuments[progress.operationId] = progress
        val documentId = progress.documentId
        if (progress.state == io.crew.android.persistence.repositories.DocumentUploadState.COMPLETE &&
            documentId != null &&
            task.documentIds.orEmpty().none { it.id == documentId }
        ) {
            publish(task.withDocumentIds(task.documentIds.orEmpty() + EntityReference.ofDocument(documentId)))
        }
        uploadsRelay.accept(Unit)
    }

    private fun publish(updated: BaseSubtask) {
        taskRelay.accept(updated)
        setTask(updated)
    }

    private fun withInputs(current: BaseSubtask): BaseSubtask =
        current.withName(titleInput.value ?: current.title)
            .withNotes(descriptionInput.value ?: current.description)

    private fun proEntitlementsObservable(): Observable<Boolean> =
        parentIdObservable().switchMap { optionalParent ->
            val orgId = optionalParent.orNull()
                ?.takeIf { it.entityType == EntityType.ORGANIZATION }
                ?.id
                ?: organizationId
            orgId?.let {
                organizationRepository.getOrganization(it)
                    .toOptionalLiveData()
                    .toObservable()
                    .map { org -> org.orNull()?.isProActive() == true }
                    .distinctUntilChanged()
            } ?: Observable.just(false)
        }

    /**
     * Users, groups, organizations and documents that the task's rows name.
     */
    private fun referencesObservable(current: BaseSubtask): Observable<References> {
        val targets = (current.targets.orEmpty() + current.getSubtasks().orEmpty().flatMap { it.targets.orEmpty() })
        val userIds = targets.filter { it.entityType == EntityType.USER }.map { it.id }
        val groupIds = targets.filter { it.entityType == EntityType.GROUP }.map { it.id }
        val organizationIds = targets.filter { it.entityType == EntityType.ORGANIZATION }.map { it.id }
        val users = userRepository.getUsersByIdsLive(userIds).toObservable()
            .map { list -> list.associateBy { it.id } }
        val groups = groupRepository.getGroupsByIds(groupIds).toObservable()
            .map { list -> list.mapNotNull { group -> group.id?.let { it to group } }.toMap() }
        val organizations = if (organizationIds.isEmpty()) {
            Observable.just(emptyMap())
        } else {
            Observable.combineLatest(
                organizationIds.map { id ->
                    organizationRepository.getOrganization(id).toOptionalLiveData().toObservable()
                }
            ) { loaded ->
                loaded.mapNotNull { (it as Optional<*>).orNull() as? Organization }
                    .map { it.toUserSummary() }
                    .associateBy { it.id }
            }
        }
        val documents = fetchDocumentsById(current.documentIds.orEmpty())
        return Observable.combineLatest(users, groups, organizations, documents) { u, g, o, d ->
            References(u, g, o, d)
        }
    }

    private class References(
        val users: Map<String, app.model.User>,
        val groups: Map<String, app.group.Group>,
        val organizations: Map<String, app.tasks.ShortOrganization>,
        val documents: Map<String, app.files.FileRecord>,
    )

    companion object {
        fun factory(
            assistedFactory: TaskViewModelAssistedFactory,
            args: UpsertFragmentArgs,
        ): ViewModelProvider.Factory = object : ViewModelProvider.Factory {
            /**
             * modelClass is not checked; this always returns the view model for args.
             */
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                assistedFactory.create(
                    args.taskKey,
                    args.organizationId,
                    args.conversationId,
                    args.editRecurrenceType,
                    args.commitSubtaskOnSuccess,
                ) as T
        }

        /**
         * The task the screen starts from: keys that carry their task start from it, id keys start
         * from an empty task until the stored one is loaded.
         */
        private fun initialTask(taskKey: TaskKey): BaseSubtask = when (taskKey) {
            is TaskKey.TaskOnlyKey -> taskKey.task
            is TaskKey.TaskTemplateKey -> taskKey.taskTemplate
            is TaskKey.SubtaskTaskKey -> app.store.SubtaskWithParent(taskKey.task, taskKey.subtask)
            is TaskKey.SubtaskTemplateKey -> app.store.SubtaskTemplateWithParent(taskKey.taskTemplate, taskKey.subtask)
            is TaskKey.TaskIdKey -> Task(id = taskKey.taskId)
            is TaskKey.SubtaskIdKey -> app.store.SubtaskWithParent(
                Task(id = taskKey.taskId),
                app.store.Subtask(id = taskKey.subtaskId)
            )
        }
    }
}

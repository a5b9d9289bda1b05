package app.tasks

import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import app.crew.model.EntityReference
import app.data.OrganizationRepository
import app.data.RecurrenceScheduleCache
import app.data.TaskRepository
import app.di4.RepositoryContainer
import app.lifecycle.rx.takeFirst
import app.lifecycle.rx.toObservable
import app.lifecycle.rx.toOptionalLiveData
import app.message.model.MessageImage
import app.network.serializeFields
import app.org.Organization
import app.rx3.throttle
import app.rx3.toLiveData
import app.store.BaseSubtask
import app.store.Subtask
import app.store.SubtaskTemplateWithParent
import app.store.SubtaskWithParent
import app.store.isComplete
import api.ApiResult
import com.google.common.base.Optional
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.crew.android.models.entity.EntityType
import io.crew.android.models.task.TaskCompletionStatus
import io.crew.tasks.util.TaskCompleteDialog
import io.crew.tasks.util.TaskKey
import io.reactivex.rxjava3.functions.BiFunction
import permission.isAdminOf

private fun loadParentOrganization(
  organizationRepository: OrganizationRepository,
  entityReference: EntityReference
): Observable<Optional<Organization>> {
  return when (entityReference.entityType) {
    // Only an organization creator has a parent organization to load; every other creator type
    // emits a single absent value.
    EntityType.ORGANIZATION -> organizationRepository.getOrganization(entityReference.id)
      .toOptionalLiveData()
      .toObservable()
    else -> Observable.just(Optional.absent())
  }
}

fun TaskRepository.getTaskLiveData(taskKey: TaskKey): LiveData<out BaseSubtask?> {
  return when (taskKey) {
    is TaskKey.TaskIdKey -> getTask(taskKey.taskId)
    is TaskKey.TaskOnlyKey -> MutableLiveData<BaseSubtask>().apply {
      // postValue delivers on the main thread later, so observers do not see the value at once.
      postValue(taskKey.task)
    }
    is TaskKey.SubtaskIdKey -> getTask(taskKey.taskId)
      .map { task ->
        task?.let {
          // The result is null when the task is missing or no subtask has this id. Entries are
          // cast to Subtask, so a matching entry of any other type throws. distinctUntilChanged
          // drops repeats when an update to the task leaves the result equal.
          task.getSubtasks()
            ?.firstOrNull { it.id == taskKey.subtaskId }
            ?.let { SubtaskWithParent(task, it as Subtask) }
        }
      }.distinctUntilChanged()
    is TaskKey.SubtaskTaskKey -> MutableLiveData<BaseSubtask>().apply {
      postValue(SubtaskWithParent(taskKey.task, taskKey.subtask))
    }
    is TaskKey.SubtaskTemplateKey -> MutableLiveData<BaseSubtask>().apply {
      postValue(SubtaskTemplateWithParent(taskKey.taskTemplate, taskKey.subtask))
    }
    is TaskKey.TaskTemplateKey -> MutableLiveData<BaseSubtask>().apply {
      postValue(taskKey.taskTemplate)
    }
  }
}

internal fun RecurrenceScheduleCache.performTaskAction(
  apiAction: TaskAction.TaskEdit
): Single<out ApiResult<out Any?>> {
  return when (apiAction) {
    is TaskAction.TaskEdit.AssignTask -> {
      when (val key = apiAction.taskKey) {
        is TaskKey.TaskOnlyKey -> error("not supported")
        is TaskKey.SubtaskTaskKey -> error("not supported")
        is TaskKey.SubtaskTemplateKey -> error("not supported")
        is TaskKey.TaskTemplateKey -> error("not supported")
        is TaskKey.SubtaskIdKey -> error("not supported")
        is TaskKey.TaskIdKey -> apiAction.label
          ?.let {
            // The label holds the recurrence schedule id; only a TaskIdKey is handled, and a
            // missing label throws IllegalStateException through error().
            fetchScheduleForTask(it, key.taskId)
          }
          ?: error("missing recurrenceScheduleId")
      }
    }
    is TaskAction.TaskEdit.UpdateRecurrence -> {
      when (apiAction.taskKey) {
        is TaskKey.TaskOnlyKey -> error("not supported")
        is TaskKey.SubtaskTaskKey -> error("not supported")
        is TaskKey.SubtaskTemplateKey -> error("not supported")
        is TaskKey.SubtaskIdKey -> error("not supported")
        is TaskKey.TaskIdKey -> apiAction.label?.let {
          // The label holds the schedule id here as well, and the schedule is saved with a
          // recurrence built from this action.
          saveSchedule(
            recurrenceScheduleId = it,
            recurrence = apiAction.buildRecurrence()
          )
        } ?: error("missing recurrenceScheduleId")
        is TaskKey.TaskTemplateKey -> error("not supported")
      }
    }
    else -> throw IllegalArgumentException("not supported")
  }
}

internal fun TaskRepository.buildTaskRequest(
  apiAction: TaskAction.TaskEdit
): Single<out ApiResult<out Any?>> {
  return when (apiAction) {
    is TaskAction.TaskEdit.UpdateTask -> {
      // These keys carry no server id, so the values create a new task or template instead of
      // updating one.
      when (apiAction.taskKey) {
        is TaskKey.TaskOnlyKey -> createTask(values = apiAction.values.asRequestBody())
        is TaskKey.TaskTemplateKey -> createTemplate(values = apiAction.values.asRequestBody())
        else -> error("not supported")
      }
    }
    is TaskAction.TaskEdit.UpdateRecurrence -> {
      when (val key = apiAction.taskKey) {
        is TaskKey.TaskIdKey -> updateTask(
          taskId = key.taskId,
          values = apiAction.values.asRequestBody()
        )
        else -> error("not supported")
      }
    }
    is TaskAction.TaskEdit.CreateTask -> {
      // Each id-based key updates the entity it names; a template is updated through its own id.
      when (val key = apiAction.taskKey) {
        is TaskKey.TaskOnlyKey -> error("not supported")
        is TaskKey.SubtaskTaskKey -> error("not supported")
        is TaskKey.SubtaskTemplateKey -> error("not supported")
        is TaskKey.SubtaskIdKey -> updateSubtask(
          taskId = key.taskId,
          subtaskId = key.subtaskId,
          values = apiAction.values.asRequestBody()
        )
        is TaskKey.TaskIdKey -> updateTask(
          taskId = key.taskId,
          values = apiAction.values.asRequestBody()
        )
        is TaskKey.TaskTemplateKey -> updateTemplate(
          templateId = key.taskTemplate.id,
          values = apiAction.values.asRequestBody()
        )
      }
    }
    is TaskAction.TaskEdit.ArchiveTask -> {
      when (val key = apiAction.taskKey) {
        is TaskKey.SubtaskTaskKey -> error("not supported")
        is TaskKey.SubtaskIdKey -> error("not supported")
        is TaskKey.TaskOnlyKey -> error("not supported")
        is TaskKey.SubtaskTemplateKey -> error("not supported")
        is TaskKey.TaskTemplateKey -> error("not supported")
        is TaskKey.TaskIdKey -> purgeTask(taskId = key.taskId)
      }
    }
    is TaskAction.TaskEdit.DeleteTask -> {
      when (val key = apiAction.taskKey) {
        is TaskKey.TaskOnlyKey -> error("not supported")
        is TaskKey.SubtaskTaskKey -> error("not supported")
        is TaskKey.SubtaskTemplateKey -> deleteTemplateSubtask(
          key.taskTemplate.id,
          key.subtask.id
        )
        is TaskKey.TaskTemplateKey -> deleteTemplate(
          key.taskTemplate.id
        )
        is TaskKey.SubtaskIdKey -> deleteSubtask(
          key.taskId,
          key.subtaskId
        )
        is TaskKey.TaskIdKey -> deleteTask(
          key.taskId
        )
      }
    }
    is TaskAction.TaskEdit.SetMemberships -> {
      when (val key = apiAction.taskKey) {
        is TaskKey.TaskOnlyKey -> error("not supported")
        is TaskKey.SubtaskTaskKey -> error("not supported")
        is TaskKey.SubtaskIdKey -> updateSubtask(
          key.taskId,
          key.subtaskId,
          values = mapOf("targets" to apiAction.memberships)
        )
        is TaskKey.TaskIdKey -> updateTask(
          key.taskId,
          values = mapOf("targets" to apiAction.memberships)
        )
        is TaskKey.SubtaskTemplateKey -> TODO()
        is TaskKey.TaskTemplateKey -> TODO()
      }
    }
    is TaskAction.TaskEdit.CompleteTask -> {
      when (val key = apiAction.taskKey) {
        is TaskKey.TaskOnlyKey -> error("not supported")
        is TaskKey.SubtaskTaskKey -> error("not supported")
        is TaskKey.SubtaskIdKey -> updateSubtaskForUser(
          taskId = key.taskId,
          subtaskId = key.subtaskId,
          userId = apiAction.userId,
          values = apiAction.params.serializeFields(removeNulls = true).asRequestBody()
        )
        is TaskKey.TaskIdKey -> updateTaskForUser(
          taskId = key.taskId,
          userId = apiAction.userId,
          values = apiAction.params.serializeFields(removeNulls = true).asRequestBody()
        )
        is TaskKey.SubtaskTemplateKey -> error("not supported")
        is TaskKey.TaskTemplateKey -> error("not supported")
      }
    }
    is TaskAction.TaskEdit.PublicImage -> throw IllegalArgumentException("not supported")
    is TaskAction.TaskEdit.AssignTask -> {
      throw IllegalArgumentException("not supported")
    }
  }
}

internal fun DialogState.isActionable(): Boolean {
  // Dismissed also counts as actionable, because it leads to a direct completion.
  return this != DialogState.Hidden
}

/**
 * Proof is required only when the task has completion proofs configured and they are not yet
 * complete.
 */
private val BaseSubtask.requiresProof: Boolean
  get() = hasCompletionProofs && !isProofComplete()

/**
 * Decides which confirmation dialog, if any, completing this task or subtask needs.
 */
fun BaseSubtask.computeCompletionStatus(
  currentUserId: String,
  isAdminOfParent: Boolean,
  isOwner: Boolean,
  onlyAdminCanCreate: Boolean,
  feature: Boolean,
  isAdmin: Boolean = isAdminOfParent || isOwner
): DialogState {
  // Branches are checked in order and the first match wins, so visibility is tested first and each
  // combined proof-and-subtask case has to come before the single-condition case it overlaps;
  // moving a line down would hide its dialog. The default isAdmin counts an owner as an admin.
  return when {
    !isVisibleTo(currentUserId, isAdminOfParent) -> DialogState.Hidden
    // A task that is already complete leads to the dialog for marking it incomplete again, before
    // any proof or subtask checks.
    !isSubtaskOnly && isComplete -> DialogState.ShowDialog(TaskCompleteDialog.INCOMPLETE_TASK)
    !isSubtaskOnly && !isAdmin && isPinned && requiresProof && allSubtasksComplete ->
      DialogState.ShowDialog(
        TaskCompleteDialog.ASSIGNED_NOPROOF_INCOSUBTASK,
        feature
      )
    !isSubtaskOnly && !isAdmin && isPinned && requiresProof -> DialogState.ShowDialog(
      TaskCompleteDialog.ASSIGNED_NOPROOF,
      feature
    )
    !isSubtaskOnly && !isAdmin && isPinned && allSubtasksComplete ->
      DialogState.ShowDialog(
        TaskCompleteDialog.ASSIGNED_INCOSUBTASK,
        feature
      )
    !isSubtaskOnly && isAdmin && requiresProof && allSubtasksComplete -> DialogState.ShowDialog(
      TaskCompleteDialog.ADMIN_NOPROOF_INCOSUBTASK,
      feature
    )
    !isSubtaskOnly && isAdmin && requiresProof -> DialogState.ShowDialog(
      TaskCompleteDialog.ADMIN_NOPROOF,
      feature
    )
    !isSubtaskOnly && isAdmin && allSubtasksComplete -> DialogState.ShowDialog(
      TaskCompleteDialog.ADMIN_INCOSUBTASK,
      feature
    )
    !isSubtaskOnly && isAdmin && !isPinned -> DialogState.ShowDialog(
      TaskCompleteDialog
        .ADMIN_COMPLETE_OTHERS_TASK
    )
    // Recurring children are checked before the plain already-complete case so that this blocking
    // dialog wins when both apply.
    isSubtaskOnly && isComplete && isRecurringChild() -> DialogState.ShowDialog(
      TaskCompleteDialog
        .INCOMPLETE_SUBTASK_BLOCKED
    )
    isSubtaskOnly && isComplete -> DialogState
      .ShowDialog(TaskCompleteDialog.INCOMPLETE_SUBTASK)
    isSubtaskOnly && !isAdmin && isPinned && requiresProof -> DialogState
      .ShowDialog(TaskCompleteDialog.SUBTASK_ASSIGNED_NO_PROOF)
    isSubtaskOnly && isAdmin && requiresProof -> DialogState
      .ShowDialog(TaskCompleteDialog.SUBTASK_ADMIN_NO_PROOF)
    isSubtaskOnly && !isPinned && isAdmin -> DialogState
      .ShowDialog(TaskCompleteDialog.SUBTASK_ADMIN_COMPLETE)
    else -> DialogState.Dismissed
  }
}

fun TaskRepository.checkCompletionPermission(
  taskKey: TaskKey,
  currentUserId: String,
  permissionFactory: RepositoryContainer,
  organizationRepository: OrganizationRepository,
  feature: Boolean
): Observable<DialogState> {
  // Only the first value of the task is used, so later changes to the task do not produce a new
  // dialog state from this call.
  return getTaskLiveData(taskKey).toOptionalLiveData().takeFirst()
    .toObservable()
    .switchMap {
      it.orNull()
        ?.let { task ->
          task.creator?.let { creator ->
            Observable.combineLatest(
              creator.id.let {
                permissionFactory.isAdminOf(currentUserId, creator.entityType, it)
              },
              loadParentOrganization(organizationRepository, creator)
                .throttle(),
              BiFunction<Boolean, Optional<Organization>, DialogState> { isAdminOfParent, organization ->
                task.computeCompletionStatus(
                  currentUserId = currentUserId,
                  isAdminOfParent = isAdminOfParent,
                  isOwner = task.isOwnedBy(currentUserId),
                  onlyAdminCanCreate = organization?.orNull()?.settings?.tasks
                    ?.onlyAdminsCanCreate ?: false,
                  feature = feature
                )
              }
            )
          } ?: Observable.just(
            task.computeCompletionStatus(
              currentUserId = currentUserId,
              isAdminOfParent = false,
              isOwner = task.isOwnedBy(currentUserId),
              onlyAdminCanCreate = true,
              feature = feature
            )
          )
        } ?: Observable.just(DialogState.Hidden)
    }
    .distinctUntilChanged()
}

/**
 * Posts the action that follows a completion request to [resultLiveData]: a confirmation
 * dialog, the completion itself, or [TaskAction.Submit] when the task is hidden from the user.
 */
fun TaskRepository.handleCompletionPermission(
  taskKey: TaskKey,
  currentUserId: String,
  resources: Resources,
  textProof: String? = null,
  imageProof: MessageImage? = null,
  feature: Boolean = false,
  resultLiveData: MutableLiveData<Any>,
  permissionFactory: RepositoryContainer,
  organizationRepository: OrganizationRepository
): LiveData<Unit> {
  return checkCompletionPermission(
    taskKey,
    currentUserId,
    permissionFactory,
    organizationRepository,
    feature
  ).map {
    // Hidden maps to Submit rather than to a completion, so nothing is completed for a user who
    // cannot see the task.
    val action = when (it) {
      is DialogState.ShowDialog -> it.value.createTaskCompleteDialog(
        taskKey,
        currentUserId,
        textProof,
        imageProof,
        feature,
        resources
      )
      DialogState.Dismissed -> {
        // The proofs passed in are sent with a COMPLETE status, and they may be null.
        TaskAction.TaskEdit.CompleteTask(
          taskKey,
          currentUserId,
          TaskAction.TaskEdit.CompleteTask.CompletionParams(
            completionStatus = TaskCompletionStatus.COMPLETE,
            textProof = textProof,
            imageProof = imageProof
          )
        )
      }
      DialogState.Hidden -> {
        TaskAction.Submit
      }
    }
    resultLiveData.postValue(action)
  }.toLiveData()
}

/**
 * The request bodies take non-null values in their type only: a null value is sent as given, so
 * the server clears that field.
 */
@Suppress("UNCHECKED_CAST")
private fun Map<String, Any?>.asRequestBody(): Map<String, Any> = this as Map<String, Any>

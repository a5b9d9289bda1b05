package app.data

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import api.ApiResult
import api.EntitySyncHandler
import api.successResult
import app.api.TaskApi
import app.api.TaskCompletionBody
import app.crew.model.EntityReference
import app.data.dao.TaskDao
import app.lifecycle.rx.toObservable
import app.livedata.EntityEventStrategy
import app.livedata.LiveUpdateRepository
import app.network.serializeFields
import app.network.toApiResults
import app.store.Task
import app.store.TaskTemplate
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.crew.android.models.entity.EntityType
import io.crew.android.models.task.TaskCompletionStatus
import java.util.concurrent.Executor
import okhttp3.ResponseBody

/**
 * This repository contains the logic for retrieving and manipulating data which the Task has access to.
 *
 */
class TaskRepository(
    private val taskDao: TaskDao,
    private val apiRequestSerializer: EntitySyncHandler,
    private val taskWebService: TaskApi,
    executor: Executor,
    liveUpdateStrategy: EntityEventStrategy<Task, Task>
) : LiveUpdateRepository<Task>(executor, liveUpdateStrategy) {

    /**
     * Live updates reach this repository only for TASK entities; operations on other types are
     * ignored.
     */
    override val entityType: EntityType get() = EntityType.TASK

    /**
     * In-memory only and never persisted. Only observeTemplates fills it; the create, update and
     * delete template calls leave it as it was.
     */
    private val templates = MutableLiveData<List<TaskTemplate>>()

    /**
     * Completes given task
     *
     * @param taskId Id of task to complete
     */
    fun completeTask(
        taskId: String,
        userId: String,
        completionStatus: TaskCompletionStatus = TaskCompletionStatus.COMPLETE
    ): Single<ApiResult<ResponseBody>> {
        // Always sends a body naming userId and the status, which defaults to COMPLETE.
        // updateTaskForUser uses the same endpoint but passes caller-built values as they are.
        val body = TaskCompletionBody(
            EntityReference.ofUser(userId), completionStatus
        ).serializeFields()
        return taskWebService.updateTaskUserStatus(taskId, userId, body).toApiResults()
    }

    /**
     * Creates a task
     *
     * @param values Task data to be passed to the server
     */
    fun createTask(values: Map<String, Any>): Single<ApiResult<Task>> {
        // Create and update results go through the sync handler as TASK entities, unlike the
        // template calls, which only wrap the server response.
        val createTaskRequest = taskWebService.createTask(values)
        return apiRequestSerializer.observeEntityList(EntityType.TASK, createTaskRequest)
    }

    /**
     * Creates a task template
     *
     * @param values Template data to be passed to the server
     */
    fun createTemplate(values: Map<String, Any>): Single<ApiResult<TaskTemplate>> {
        return taskWebService.createTaskTemplate(values)
            .map { successResult(it) }
    }

    /**
     * Deletes a task
     *
     * @param taskId The task ID
     */
    fun deleteTask(taskId: String): Single<ApiResult<ResponseBody>> =
        taskWebService.deleteTask(taskId).toApiResults()

    /**
     * Deletes a subtask
     *
     * @param taskId The subtask's parent task ID
     * @param subtaskId The subtask's ID to delete
     */
    fun deleteSubtask(taskId: String, subtaskId: String): Single<ApiResult<ResponseBody>> =
        taskWebService.deleteSubtask(taskId, subtaskId).toApiResults()

    /**
     * Deletes a template subtask
     *
     * @param templateId The subtask's parent template ID
     * @param subtaskId The subtasks's ID to delete
     */
    fun deleteTemplateSubtask(
        templateId: String,
        subtaskId: String
    ): Single<ApiResult<ResponseBody>> {
        return taskWebService.deleteTemplateSubtask(templateId, subtaskId)
            .map { successResult(it) }
    }

    /**
     * Deletes a template
     *
     * @param templateId The template ID
     */
    fun deleteTemplate(templateId: String): Single<ApiResult<ResponseBody>> =
        taskWebService.deleteTaskTemplate(templateId).map { successResult(it) }

    /**
     * Gets a single persisted task.
     *
     * @param taskId Task ID to get
     * @return livedata task if exists or null if not
     */
    fun getTask(taskId: String): LiveData<Task> {
        // The single DAO result is wrapped in a one-element list. The filter matches on id only,
        // so updates to other tasks are dropped.
        return queryItem(
            initialQuery = { executor.execute { it(listOf(taskDao.getTaskById(taskId))) } },
            filter = { it.id == taskId })

    }

    /**
     * Gets tasks by parent entity ID
     *
     * @param parentId
     * @param parentType
     */
    fun getTasksByParent(parentId: String, parentType: EntityType): LiveData<out List<Task>> {
        // The DAO query runs on the executor, off the caller's thread. The filter below must
        // accept exactly what this query returns, or live updates will disagree with the first
        // load.
        return queryList(initialQuery = {
            executor.execute {
                val db = taskDao.getTasksByParent(parentId, parentType)
                it(db)
            }
        }, filter = {
            it.parentId?.id == parentId && it.parentId?.type == parentType
        }
        )
    }

    /**
     * Gets tasks related to the enterprise's organizations
     * @return observable with ApiResult containing tasks
     */
    fun fetchEnterpriseTasks(enterpriseId: String, updatedSince: Long): Single<ApiResult<List<Task>>> {
        // The same fixed 50 is sent on every call. updatedSince limits the request to tasks
        // changed after that time.
        return apiRequestSerializer.fetchEntities(
            EntityType.TASK,
            taskWebService.getEnterpriseTasks(enterpriseId, updatedSince, 50)
        )
    }

    /**
     * Gets tasks related to the organization
     * @return observable with ApiResult containing tasks
     */
    fun fetchOrganizationTasks(
        organizationId: String,
        updatedSince: Long
    ): Single<ApiResult<List<Task>>> {
        return apiRequestSerializer.fetchEntities(
            EntityType.TASK,
            taskWebService.getOrganizationTasks(organizationId, updatedSince, 50)
        )
    }

    /**
     * Returns all tasks assigned to or created by this user.
     * @return livedata of those tasks
     */
    fun getTasksForUser(userId: String): LiveData<out List<Task>> {
        // An incoming task passes if its assignment details say assigned, or if userId created it.
        return queryList(
            initialQuery = {
                executor.execute {
                    it(taskDao.getPersonalTasks(userId))
                }
            },
            filter = {
                it.assignmentDetails?.assigned == true || it.createdBy?.id == userId
            }
        )
    }

    /**
     * Retrieves a single template from the in-memory template store.
     *
     * @return a task template, or null
     */
    fun getTemplate(templateId: String): LiveData<TaskTemplate?> {
        // Emits null when no template has this id. Emits nothing until templates holds a first
        // list.
        return templates.map { it.firstOrNull { it.id == templateId } }
    }

    /**
     * Fetches templates from the API, writes them to the memory store
     * and then observes the memory store.
     *
     * @param organizationId
     */
    fun observeTemplates(organizationId: String): Observable<List<TaskTemplate>> {
        // The store changes only when body() is non-null, so a response without it keeps the previous
        // list. postValue lets this run off the main thread.
        return taskWebService.getTaskTemplates(organizationId)
            .map {
                if (it.body() != null) {
                    templates.postValue(it.body() ?: emptyList())
                }
                it
            }
            .toObservable()
            .switchMap { templates.toObservable() }
    }

    /**
     * Notifies assigned users of task.
     *
     * @param taskId The task ID
     */
    fun purgeTask(taskId: String) = taskWebService.remindTask(taskId).toApiResults()


    /**
     * Updates a task, with the given field data.
     *
     * @param taskId
     * @param values Data used to update task
     */
    fun updateTask(taskId: String, values: Map<String, Any>): Single<ApiResult<Task>> {
        val updateTaskRequest = taskWebService.updateTask(taskId, values)
        return apiRequestSerializer.observeEntityList(EntityType.TASK, updateTaskRequest)
    }

    /**
     * Updates a subtask, for the given task/subtask.
     *
     * @param taskId
     * @param subtaskId
     * @param values Data used to update/create task
     */
    fun updateSubtask(
        taskId: String,
        subtaskId: String,
        values: Map<String, Any>
    ): Single<ApiResult<Task>> {
        val updateTaskRequest = taskWebService.updateSubtask(taskId, subtaskId, values)
        return apiRequestSerializer.observeEntityList(EntityType.TASK, updateTaskRequest)
    }

    /**
     * Updates a template
     *
     * @param templateId The template id
     * @param values The values to update
     */
    fun updateTemplate(
        templateId: String,
        values: Map<String, Any>
    ): Single<ApiResult<TaskTemplate>> =
        taskWebService.updateTaskTemplate(templateId, values).map { successResult(it) }

    /**
     * Updates a task for a given user.
     *
     * @param taskId
     * @param userId
     * @param values Data used to update/create task
     */
    fun updateTaskForUser(
        taskId: String,
        userId: String,
        values: Map<String, Any>
    ): Single<ApiResult<ResponseBody>> =
        taskWebService.updateTaskUserStatus(taskId, userId, values).toApiResults()

    /**
     * Updates a subtask for a given user.
     *
     * @param taskId
     * @param subtaskId
     * @param userId
     * @param values Data used to update/create task
     */
    fun updateSubtaskForUser(
        taskId: String,
        subtaskId: String,
        userId: String,
        values: Map<String, Any>
    ): Single<ApiResult<ResponseBody>> =
        taskWebService.updateSubtaskUserStatus(taskId, subtaskId, userId, values).toApiResults()
}

/*
 * Repository for task actions that joins a live local view with a network fetch. observeTask loads
 * a task's actions from the DAO on the executor and keeps the list current with updates whose
 * taskId matches. fetchTaskActions passes the web call through the sync handler as a TASK_ACTION
 * typed list.
 */
package app.data

import app.api.TaskApi
import app.data.dao.TaskActionDao
import app.livedata.EntityEventStrategy
import app.livedata.LiveUpdateRepository
import app.store.TaskAction
import api.EntitySyncHandler
import io.crew.android.models.entity.EntityType
import java.util.concurrent.Executor

class TaskActionDataSource(
    private val taskActionDao: TaskActionDao,
    executor: Executor,
    liveUpdateStrategy: EntityEventStrategy<TaskAction, TaskAction>,
    private val taskWebService: TaskApi,
    private val apiRequestSerializer: EntitySyncHandler
) : LiveUpdateRepository<TaskAction>(
    executor = executor,
    liveUpdateStrategy = liveUpdateStrategy
) {

    fun observeTask(taskId: String) =
        queryList(initialQuery = {
            executor.execute {
                it(taskActionDao.getTaskActions(taskId))
            }
        }, filter = {
            it.taskId?.id == taskId
        })


    /**
     * Results reach the UI only through the live updates observeTask already applies.
     */
    fun fetchTaskActions(taskId: String) =
        apiRequestSerializer.observeTypedList(EntityType.TASK_ACTION, taskWebService.getTaskActions(taskId))

    override val entityType: EntityType get() = EntityType.TASK_ACTION
}

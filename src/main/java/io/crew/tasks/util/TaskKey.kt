/*
 * Identifies a task or subtask in one of several forms, by ids, by loaded objects or by templates,
 * as a sealed, Serializable type.
 */
package io.crew.tasks.util

import app.store.Subtask
import app.store.SubtaskTemplate
import app.store.Task
import app.store.TaskTemplate
import java.io.Serializable

sealed class TaskKey : Serializable {

    class TaskIdKey(val taskId: String) : TaskKey()
    class SubtaskIdKey(val subtaskId: String, val taskId: String) : TaskKey()
    /**
     * index may be null, as ofTask produces.
     */
    class SubtaskTaskKey(val subtask: Subtask, val task: Task, val index: Int?) : TaskKey()
    class TaskOnlyKey(val task: Task) : TaskKey()


    class TaskTemplateKey(val taskTemplate: TaskTemplate) : TaskKey()
    class SubtaskTemplateKey(
            val subtask: SubtaskTemplate, val taskTemplate: TaskTemplate, val index: Int?
    ) : TaskKey()

    companion object Factory {
        fun defaultTaskKey(): TaskOnlyKey {
            return TaskOnlyKey(Task())
        }

        /**
         * Pairs the task with a new, blank Subtask and no index.
         */
        fun ofTask(task: Task): SubtaskTaskKey {
            return SubtaskTaskKey(Subtask(), task, null)
        }

        /**
         * Takes taskId first but passes subtaskId first to the constructor, matching the
         * constructor's parameter order.
         */
        fun subtaskKey(taskId: String, subtaskId: String): SubtaskIdKey {
            return SubtaskIdKey(subtaskId, taskId)
        }

        fun taskIdKey(taskId: String): TaskIdKey {
            return TaskIdKey(taskId)
        }
    }
}

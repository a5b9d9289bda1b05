/*
 * Pairs a fixed operation ID with a payload that Gson serializes. Its private constructor leaves
 * nested TaskEnvelope as the only subtype, and its factory wraps a task ID.
 */
package app.cardinfo

import com.google.gson.annotations.SerializedName

abstract class Envelope<T> private constructor(val operationId: String,
                                               val content: T) {

    class TaskEnvelope(content: TaskContent) : Envelope<TaskEnvelope.TaskContent>(OPERATION_ID_ASSIGN_TASK, content) {

        companion object TaskEnvelopeFactory {
            fun create(taskId: String): TaskEnvelope = TaskEnvelope(TaskContent(taskId))
        }

        /**
         * Gson writes this private field under the JSON key taskId.
         */
        class TaskContent constructor(@SerializedName("taskId") private val taskId: String)
    }

    private companion object {
        const val OPERATION_ID_ASSIGN_TASK: String = "58c9ba4f2f6c90d7ba3718d4"
    }
}

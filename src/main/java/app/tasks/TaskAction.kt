/*
 * Defines a closed set of task-screen actions as a sealed hierarchy. Parameterless signals are
 * singleton objects, and actions that need data are classes holding that data. SubtaskAction
 * groups subtask moves and selection, and TaskEdit groups changes aimed at a task identified by a
 * TaskKey. UpdateRecurrence alone holds logic: it turns its loosely typed values map into a
 * RecurrenceSchedule whose metadata mirrors those values.
 */
package app.tasks

import android.net.Uri
import app.calendar.DateTimeEvent
import app.calendar.RecurrenceEntityMetadata
import app.calendar.emptyRecurrenceSchedule
import app.calendar.isRepeating
import app.crew.model.EntityReference
import app.message.model.MessageImage
import app.store.SealedSubtask
import app.store.Task
import app.store.TaskTemplate
import io.crew.android.models.calendaritems.RecurrenceSchedule
import io.crew.android.models.task.TaskCompletionStatus
import io.crew.android.models.task.CompletionProof
import app.store.SubtaskTemplate
import io.crew.tasks.list.CustomFilter
import io.crew.tasks.proof.ProofOptions
import io.crew.tasks.util.TaskKey
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Because the class is sealed, a when over TaskAction can be exhaustive, so adding a subclass
 * forces every exhaustive when to handle it.
 */
sealed class TaskAction {
    object Idle : TaskAction()
    object Refresh : TaskAction()
    object Retry : TaskAction()
    object Start : TaskAction()
    object Stop : TaskAction()
    object Cancel : TaskAction()
    object Submit : TaskAction()
    object NoActionNeeded : TaskAction()
    object Clear : TaskAction()
    class SetDatePicker(val value: Long) : TaskAction()
    class SetTimePicker(val value: Long) : TaskAction()
    class SetProofOptions(val options: ProofOptions) : TaskAction()
    class ApplyFilter(val customFilter: CustomFilter) : TaskAction()
    object SetRecurrenceHolder : TaskAction()
    class SetRecurrence(val schedule: RecurrenceSchedule?) : TaskAction()
    class Delay(val value: Long) : TaskAction()
    class Timeout(val value: Long) : TaskAction()
    class OpenLink(val uri: Uri?) : TaskAction()
    class OpenTask(val taskKey: TaskKey) : TaskAction()
    class ViewTask(val taskKey: TaskKey) : TaskAction()
    class TaskSelected(val task: Task) : TaskAction()
    class UseTemplate(val templateId: String) : TaskAction()
    class EditTemplate(val taskTemplate: TaskTemplate) : TaskAction()

    /**
     * Only this branch implements Serializable, so only these actions can pass through Java
     * serialization, and a MoveSubtask's SealedSubtask must be serializable as well.
     */
    sealed class SubtaskAction : TaskAction(), Serializable {
        class MoveSubtask(val subtask: SealedSubtask, val index: Int?) : SubtaskAction()
        class SelectSubtask(val index: Int?) : SubtaskAction()
        object NoSubtask : SubtaskAction()
    }

    sealed class TaskEdit : TaskAction() {
        /**
         * The values map is keyed by field name, and a value may be null.
         */
        class UpdateTask(val taskKey: TaskKey, val values: Map<String, Any?>) : TaskEdit()
        class CreateTask(val taskKey: TaskKey, val values: Map<String, Any?>) : TaskEdit()
        class UpdateRecurrence(val taskKey: TaskKey, val label: String?, val values: Map<String, Any?>) : TaskEdit() {
            /**
             * When "recurrence" holds a RecurrenceSchedule, that same instance is changed and
             * returned, so the object inside the map changes too. Otherwise a new emptyRecurrenceSchedule()
             * is used.
             */
            fun buildRecurrence(): RecurrenceSchedule {
                // A key that is absent, or that holds any other type, falls through to a fresh
                // empty schedule.
                val schedule: RecurrenceSchedule = if (values["recurrence"] is RecurrenceSchedule)
                    values["recurrence"] as RecurrenceSchedule
                else
                    emptyRecurrenceSchedule()
                // A schedule that does not repeat carries no frequency
                if (!schedule.isRepeating()) {
                    schedule.frequency = null
                }
                // Metadata is rebuilt in full on every call. An absent key yields null, and a
                // scalar of the wrong type throws ClassCastException. Generic collection casts are
                // unchecked, so their element types fail only when read. For example, values =
                // {"title": "Mop"} gives a title of "Mop" and nulls everywhere else.
                schedule.entityMetadata =
                    RecurrenceEntityMetadata(
                        title = values["title"] as String?,
                        description = values["description"] as String?,
                        completionProof = values["completionProof"] as Set<CompletionProof>?,
                        proofInstructions = values["proofInstructions"] as String?,
                        targets = values["targets"] as MutableSet<EntityReference>?,
                        dueDate = values["dueDate"] as DateTimeEvent?,
                        subtaskOrder = values["subtaskOrder"] as List<String>?,
                        subtasks = values["subtasks"] as Map<String, SubtaskTemplate>?,
                        documentIds = values["documentIds"] as List<EntityReference>?
                    )
                return schedule
            }
        }

        class SetMemberships(val taskKey: TaskKey, val memberships: Set<EntityReference>) : TaskEdit()
        class CompleteTask(val taskKey: TaskKey, val userId: String, val params: CompletionParams) : TaskEdit() {
            class CompletionParams(
                @field:SerializedName("completionStatus") val completionStatus: TaskCompletionStatus? = null,
                @field:SerializedName("textProof") private val textProof: String? = null,
                @field:SerializedName("imageProof") private val imageProof: MessageImage? = null
            )

            /**
             * The empty companion object lets extension functions be declared on
             * CompleteTask.Companion.
             */
            companion object
        }

        class DeleteTask(val taskKey: TaskKey) : TaskEdit()
        class AssignTask(val taskKey: TaskKey, val label: String?) : TaskEdit()
        /**
         * Unlike its siblings, this edit is keyed by an image id rather than a TaskKey.
         */
        class PublicImage(val publicImageId: String) : TaskEdit()
        class ArchiveTask(val taskKey: TaskKey) : TaskEdit()
    }
}

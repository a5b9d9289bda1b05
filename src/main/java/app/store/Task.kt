/*
 * A Gson-mapped, serializable task record whose JSON keys are fixed by each SerializedName
 * annotation. It extends BaseSubtask and adds a creator check in front of the base visibility
 * rule. Subtasks are held in a map from string keys to Subtask values, and a separate string list
 * sits alongside them in subtaskOrder.
 */
package app.store

import app.calendar.DateTimeEvent
import io.crew.android.models.calendaritems.RecurrenceSchedule
import io.crew.android.models.task.CompletionProof
import io.crew.android.models.task.CompletionRequirement
import com.google.gson.annotations.SerializedName
import app.message.model.MessageImage
import app.crew.model.EntityReference
import java.io.Serializable

/**
 * Data-class equality and hashCode cover every constructor property, including the mutable
 * complete and recurrence. Changing either one after the task is placed in a hash set or map key
 * changes its hash. A null complete reads as false through the isComplete extension.
 */
data class Task(
    @SerializedName("id") override val id: String = "",
    @SerializedName("createdById") override val createdBy: EntityReference? = null,
    @SerializedName("targets") override val targets: Set<EntityReference>? = null,
    @SerializedName("title") override val title: String? = null,
    @SerializedName("description") override val description: String? = null,
    @SerializedName("completionProof") override val completionProof: Set<CompletionProof>? = null,
    @SerializedName("proofInstructions") override val proofInstructions: String? = null,
    @SerializedName("assignmentDetails") override val assignmentDetails: TaskAssignmentDetails? = null,
    @SerializedName("complete") override var complete: Boolean? = null,
    @SerializedName("createdAt") val createdAt: Long = 0,
    @SerializedName("updatedAt") override val updatedAt: Long = 0,
    @SerializedName("lastCompletedAt") val lastCompletedAt: Long? = null,
    @SerializedName("recurrenceSchedule") var recurrence: RecurrenceSchedule? = null,
    @SerializedName("lastMarkedIncomplete") val lastMarkedIncomplete: Long? = null,
    @SerializedName("deleted") val deleted: Boolean? = null,
    @SerializedName("deletedById") val deletedById: EntityReference? = null,
    @SerializedName("goldStarRewardEnabled") val goldStarRewardEnabled: Boolean? = null,
    @SerializedName("goldStarRewardGiverId") val goldStarRewardGiverId: EntityReference? = null,
    @SerializedName("lastCompletedById") val lastCompletedById: EntityReference? = null,
    @SerializedName("parentId") val parentId: EntityReference? = null,
    @SerializedName("dueDate") val dueDate: DateTimeEvent? = null,
    @SerializedName("completionRequirement") val completionRequirement: CompletionRequirement? = null,
    @SerializedName("locationIds") val locationIds: Set<EntityReference>? = null,
    @SerializedName("subtaskOrder") override val subtaskOrder: List<String>? = null,
    @SerializedName("subtasks") override val subtasks: Map<String, Subtask>? = null,
    @SerializedName("documentIds") override val documentIds: List<EntityReference>? = null,
    @SerializedName("proofUploadedById") val proofUploadedById: EntityReference? = null,
    @SerializedName("latestImageProof") val latestImageProof: MessageImage? = null,
    @SerializedName("latestTextProof") val latestTextProof: String? = null,
    @SerializedName("recurrenceScheduleId") val recurrenceScheduleId: EntityReference? = null
) : BaseSubtask(), SettingsStore, Serializable {
    // This companion is empty, but it still gives Task.Companion a receiver for companion
    // extension functions.
    companion object {}

    // The base visibility rule only runs once a non-empty creator id is present. For example, a
    // createdBy whose id is "" returns false right away, without calling super.isVisible().
    override fun isVisible(): Boolean {
        // A task without a creator id is never visible
        val uid = createdBy?.id
        if (uid == null || uid.isEmpty()) {
            return false
        }
        return super.isVisible()
    }
}

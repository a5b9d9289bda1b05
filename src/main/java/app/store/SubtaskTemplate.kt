/*
 * Models a reusable subtask template read from JSON through Gson, carrying the shared subtask
 * properties and createdAt but none of the completion or proof tracking that Subtask has.
 */
package app.store

import app.crew.model.EntityReference
import com.google.gson.annotations.SerializedName
import io.crew.android.models.task.CompletionProof
import java.io.Serializable

/**
 * Same JSON keys and default-value behaviour as Subtask, but with a different parameter order, so
 * positional arguments, componentN results and copy calls are not interchangeable between the two.
 */
data class SubtaskTemplate(
    @SerializedName("updatedAt") override val updatedAt: Long = 0,
    @SerializedName("createdAt") val createdAt: Long = 0,
    @SerializedName("id") override val id: String = "",
    @SerializedName("creatorId") override val createdBy: EntityReference? = null,
    @SerializedName("targets") override val targets: Set<EntityReference>? = null,
    @SerializedName("title") override val title: String? = null,
    @SerializedName("description") override val description: String? = null,
    @SerializedName("proofInstructions") override val proofInstructions: String? = null,
    @SerializedName("documentIds") override val documentIds: List<EntityReference>? = null,
    @SerializedName("complete") override val complete: Boolean? = null,
    @SerializedName("completionProof") override val completionProof: Set<CompletionProof>? = null,
    @SerializedName("assignmentDetails") override val assignmentDetails: TaskAssignmentDetails? = null
) : SealedSubtask(), Serializable

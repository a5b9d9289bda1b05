/*
 * Models a subtask as read from JSON through Gson, adding completion and proof tracking fields to
 * the shared subtask properties and keeping createdAt alongside the inherited updatedAt.
 */
package app.store

import app.crew.model.EntityReference
import app.message.model.MessageImage
import com.google.gson.annotations.SerializedName
import io.crew.android.models.task.CompletionProof
import java.io.Serializable

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor that Gson can use,
 * and keys absent from the JSON keep these defaults. The JSON key creatorId fills createdBy. Java
 * serialization of an instance also needs each non-null referenced object to be Serializable.
 */
data class Subtask(
    @SerializedName("updatedAt") override val updatedAt: Long = 0,
    @SerializedName("createdAt") val createdAt: Long = 0,
    @SerializedName("complete") override val complete: Boolean? = null,
    @SerializedName("id") override val id: String = "",
    @SerializedName("creatorId") override val createdBy: EntityReference? = null,
    @SerializedName("targets") override val targets: Set<EntityReference>? = null,
    @SerializedName("title") override val title: String? = null,
    @SerializedName("description") override val description: String? = null,
    @SerializedName("completionProof") override val completionProof: Set<CompletionProof>? = null,
    @SerializedName("proofInstructions") override val proofInstructions: String? = null,
    @SerializedName("assignmentDetails") override val assignmentDetails: TaskAssignmentDetails? = null,
    @SerializedName("lastCompletedById") val lastCompletedById: EntityReference? = null,
    @SerializedName("lastCompletedAt") val lastCompletedAt: Long? = null,
    @SerializedName("proofUploadedById") val proofUploadedById: EntityReference? = null,
    @SerializedName("latestImageProof") val latestImageProof: MessageImage? = null,
    @SerializedName("latestTextProof") val latestTextProof: String? = null,
    @SerializedName("documentIds") override val documentIds: List<EntityReference>? = null
) : SealedSubtask(), Serializable

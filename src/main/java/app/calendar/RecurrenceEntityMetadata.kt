/*
 * Holds metadata for a recurring entity, mapped by Gson under the same names: text fields, proof
 * settings, targets, due date, subtasks and documents. Because it is Serializable, every value
 * stored in it must also be serializable for Java serialization to succeed.
 */
package app.calendar

import app.crew.model.EntityReference
import app.store.SubtaskTemplate
import io.crew.android.models.task.CompletionProof
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * Only targets defaults to an empty set; every other field defaults to null, and name, notes and
 * timeZoneName are private with no accessor here.
 */
data class RecurrenceEntityMetadata(
  @SerializedName("name") private val name: String? = null,
  @SerializedName("notes") private val notes: String? = null,
  @SerializedName("timeZoneName") private val timeZoneName: String? = null,
  @SerializedName("title") val title: String? = null,
  @SerializedName("description") val description: String? = null,
  @SerializedName("completionProof") val completionProof: Set<CompletionProof>? = null,
  @SerializedName("proofInstructions") val proofInstructions: String? = null,
  @SerializedName("targets") val targets: Set<EntityReference>? = setOf(),
  @SerializedName("dueDate") val dueDate: DateTimeEvent? = null,
  @SerializedName("subtaskOrder") val subtaskOrder: List<String>? = null,
  @SerializedName("subtasks") val subtasks: Map<String, SubtaskTemplate>? = null,
  @SerializedName("documentIds") val documentIds: List<EntityReference>? = null
) : Serializable

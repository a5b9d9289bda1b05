/*
 * Kotlin data class holding a task template, mapped to and from JSON by Gson through the
 * @SerializedName keys and also writable by Java serialization.
 */
package app.store

import app.calendar.DateTimeEvent
import app.crew.model.EntityReference
import io.crew.android.models.calendaritems.RecurrenceSchedule
import io.crew.android.models.task.CompletionProof
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Because every parameter has a default, Kotlin emits a no-argument constructor that Gson uses, so
 * an absent JSON key keeps its default. createdBy is stored under the key createdById.
 * recurrenceSchedule and complete are var and feed the generated equals and hashCode, so changing
 * them on an instance held in a hash-based set or map breaks lookups.
 */
data class TaskTemplate(
	@SerializedName("id")                   override val id: String = "",
	@SerializedName("createdById")          override val createdBy: EntityReference? = null,
	@SerializedName("targets")              override val targets: Set<EntityReference>? = null,
	@SerializedName("title")                override val title: String? = null,
	@SerializedName("description")          override val description: String? = null,
	@SerializedName("completionProof")      override val completionProof: Set<CompletionProof>? = null,
	@SerializedName("proofInstructions")    override val proofInstructions: String? = null,
	@SerializedName("createdAt")            val createdAt: Long = 0,
	@SerializedName("updatedAt")            override val updatedAt: Long = 0,
	@SerializedName("parentId")             val parentId: EntityReference? = null,
	@SerializedName("dueDate")              val dueDate: DateTimeEvent? = null,
	@SerializedName("subtaskOrder")         override val subtaskOrder: List<String>? = null,
	@SerializedName("subtasks")             override val subtasks: Map<String, SubtaskTemplate>? = null,
	@SerializedName("documentIds")          override val documentIds: List<EntityReference>? = null,
	@SerializedName("recurrenceSchedule")   var recurrenceSchedule: RecurrenceSchedule? = null,
	@SerializedName("complete")             override var complete: Boolean? = null,
	@SerializedName("assignmentDetails")    override val assignmentDetails: TaskAssignmentDetails? = null,
) : BaseSubtask(), SettingsStore, Serializable

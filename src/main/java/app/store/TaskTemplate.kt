package app.store

import app.calendar.DateTimeEvent
import app.crew.model.EntityReference
import io.crew.android.models.calendaritems.RecurrenceSchedule
import io.crew.android.models.task.CompletionProof
import u9.c_2
import java.io.Serializable

/**
 * All parameters have defaults, so the class can be built with no arguments. The var fields
 * recurrenceSchedule and complete take part in the generated equals and hashCode, so changing
 * either one after the object is in a hash-based set or map key breaks lookup.
 */
data class TaskTemplate(
	@c_2("id")                   override val id: String = "",
	@c_2("createdById")          override val createdBy: EntityReference? = null,
	@c_2("targets")              override val targets: Set<EntityReference>? = null,
	@c_2("title")                override val title: String? = null,
	@c_2("description")          override val description: String? = null,
	@c_2("completionProof")      override val completionProof: Set<CompletionProof>? = null,
	@c_2("proofInstructions")    override val proofInstructions: String? = null,
	@c_2("createdAt")            override val createdAt: Long = 0,
	@c_2("updatedAt")            override val updatedAt: Long = 0,
	@c_2("parentId")             val parentId: EntityReference? = null,
	@c_2("dueDate")              val dueDate: DateTimeEvent? = null,
	@c_2("subtaskOrder")         override val subtaskOrder: List<String>? = null,
	@c_2("subtasks")             override val subtasks: Map<String, SubtaskTemplate>? = null,
	@c_2("documentIds")          override val documentIds: List<EntityReference>? = null,
	@c_2("recurrenceSchedule")   var recurrenceSchedule: RecurrenceSchedule? = null,
	@c_2("complete")             override var complete: Boolean? = null,
	@c_2("assignmentDetails")    override val assignmentDetails: TaskAssignmentDetails? = null,
) : BaseSubtask(), SettingsStore, Serializable

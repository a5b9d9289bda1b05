/*
 * Holds optional recurrence metadata that Gson serializes, and RecurrenceScheduleRequestBody nests
 * it under its entityMetadata key. Every field is private with a default, so callers name only the
 * values they set, and Gson reads the fields by their SerializedName keys.
 */
package app.api

import app.calendar.DateTimeEvent
import app.crew.model.EntityReference
import app.store.SubtaskTemplate
import com.google.gson.annotations.SerializedName
import io.crew.android.models.task.CompletionProof

/**
 * With Gson's default settings null fields are left out, but targets defaults to an empty set, so
 * a body built without targets still sends targets as an empty array.
 */
data class RecurrenceEntityMetadataRequestBody(
    @SerializedName("name")
    private val name: String? = null,
    @SerializedName("notes")
    private val notes: String? = null,
    @SerializedName("timeZoneName")
    private val timeZoneName: String? = null,
    @SerializedName("title")
    private val title: String? = null,
    @SerializedName("description")
    private val description: String? = null,
    @SerializedName("completionProof")
    private val completionProof: Set<CompletionProof>? = null,
    @SerializedName("proofInstructions")
    private val proofInstructions: String? = null,
    @SerializedName("targets")
    private val targets: Set<EntityReference>? = emptySet(),
    @SerializedName("dueDate")
    private val dueDate: DateTimeEvent? = null,
    @SerializedName("subtaskOrder")
    private val subtaskOrder: List<String>? = null,
    @SerializedName("subtasks")
    private val subtasks: Map<String, SubtaskTemplate>? = null,
    @SerializedName("documentIds")
    private val documentIds: List<EntityReference>? = null,
)

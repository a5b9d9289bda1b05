/*
 * Declares the read-only properties shared by plain and parent-paired subtasks and templates, so
 * callers can handle all of them through one type.
 */
package app.store

import app.crew.model.EntityReference
import app.crew.model.TimestampedItem
import io.crew.android.models.task.CompletionProof

/**
 * Sealed, so a when over it can be exhaustive.
 */
sealed class BaseSubtask : TimestampedItem() {
    abstract override val id: String
    abstract val createdBy: EntityReference?
    abstract val targets: Set<EntityReference>?
    abstract val title: String?
    abstract val description: String?
    abstract val completionProof: Set<CompletionProof>?
    abstract val proofInstructions: String?
    abstract val assignmentDetails: TaskAssignmentDetails?
    abstract val documentIds: List<EntityReference>?
    abstract val complete: Boolean?
}

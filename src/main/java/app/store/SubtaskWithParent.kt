package app.store

import app.crew.model.EntityReference
import io.crew.android.models.task.CompletionProof

/**
 * Pairs a Subtask with its Task and forwards every BaseSubtask field to it. createdAt and the
 * completion and proof fields are reachable only through subtask.
 */
data class SubtaskWithParent(val parentTask: Task, val subtask: Subtask) : BaseSubtask() {
    override val id: String
        get() = subtask.id

    override val createdBy: EntityReference?
        get() = subtask.createdBy

    override val targets: Set<EntityReference>?
        get() = subtask.targets

    override val title: String?
        get() = subtask.title

    override val description: String?
        get() = subtask.description

    override val completionProof: Set<CompletionProof>?
        get() = subtask.completionProof

    override val proofInstructions: String?
        get() = subtask.proofInstructions

    override val assignmentDetails: TaskAssignmentDetails?
        get() = subtask.assignmentDetails

    override val documentIds: List<EntityReference>?
        get() = subtask.documentIds

    override val updatedAt: Long
        get() = subtask.updatedAt

    override val complete: Boolean?
        get() = subtask.complete
}

package app.store

import app.crew.model.EntityReference

// Document ids of the task followed by those of all its subtasks
fun Task.allDocumentIds(): List<EntityReference> {
    val taskDocuments = documentIds ?: emptyList()
    // Subtask documents follow the subtasks map's iteration order, not subtaskOrder.
    val subtaskDocuments = subtasks?.flatMap { it.value.documentIds ?: emptyList() } ?: emptyList()
    return taskDocuments + subtaskDocuments
}

/**
 * Null means not complete.
 */
val BaseSubtask.isComplete: Boolean
    get() = complete == true

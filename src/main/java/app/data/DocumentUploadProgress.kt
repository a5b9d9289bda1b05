package app.data

import api.CrewError
import io.crew.android.persistence.repositories.DocumentUploadState

/**
 * Container for the state, progress and error of a document upload, so that status can be observed.
 */
data class DocumentUploadProgress(
    val documentId: String?,
    val operationId: String,
    val progress: Int = 0,
    val state: DocumentUploadState,
    val error: CrewError? = null,
)

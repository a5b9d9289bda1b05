/*
 * A snapshot of upload progress: state holds a DocumentUploadState ordinal, and error an optional
 * message.
 */
package io.crew.files.work

internal data class ProgressData(
    val operationId: String,
    val documentId: String?,
    val progress: Int = 0,
    val state: Int,
    val error: String? = null
)

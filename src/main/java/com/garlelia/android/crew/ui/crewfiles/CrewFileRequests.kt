package com.garlelia.android.crew.ui.crewfiles

import io.crew.android.models.entity.EntityType

/**
 * The document a per-document menu was opened for: its id, name, content URL, the type of the
 * entity that owns it (ENTERPRISE_ACCOUNT documents get the restricted menus) and its details
 * (the transcodings, format to status).
 */
class DocumentOptions(
    private val documentId: String?,
    private val fileName: String?,
    private val fileUrl: String?,
    private val entityType: EntityType?,
    private val details: HashMap<String, String>?,
) {
    fun documentId() = documentId
    fun fileName() = fileName
    fun fileUrl() = fileUrl
    fun entityType() = entityType
    fun details() = details
}

/**
 * A rename asked for from the document menu: the document and its current name.
 */
class RenameRequest(private val documentId: String?, private val fileName: String?) {
    fun documentId() = documentId
    fun fileName() = fileName
}

/**
 * A document to open in FilePreviewActivity.
 */
class PreviewRequest(
    private val documentId: String?,
    private val name: String?,
    private val createdAt: String?,
    private val mimeType: String?,
    private val metadata: HashMap<String, String>?,
) {
    fun documentId() = documentId
    fun name() = name
    fun createdAt() = createdAt
    fun mimeType() = mimeType
    fun metadata() = metadata
}

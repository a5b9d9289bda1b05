package app.api

import app.crew.model.MiniEntityReference

/**
 * Unlike the post request, this one carries fileSize and the document store response.
 */
data class PatchDocumentRequest(
    val fileName: String,
    val fileSize: Long,
    private val entityAssociation: MiniEntityReference,
    val uploadReason: String?,
    val mimeType: String,
    val documentStoreResponse: t9.m_2,
    val parentFolderId: String?)

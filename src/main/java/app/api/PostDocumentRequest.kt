/*
 * Inputs for toPostDocumentBody, which leaves out a null or empty uploadReason or parentFolderId.
 */
package app.api

import app.crew.model.MiniEntityReference

data class PostDocumentRequest (
    val fileName: String,
    val entityAssociation: MiniEntityReference,
    val uploadReason: String?,
    val mimeType: String,
    val parentFolderId: String?
)

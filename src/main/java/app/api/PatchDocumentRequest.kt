/*
 * Inputs for toPatchDocumentBody, which reads every field except entityAssociation; that field is
 * private and not used there.
 */
package app.api

import app.crew.model.MiniEntityReference
import com.google.gson.JsonObject

data class PatchDocumentRequest(
    val fileName: String,
    val fileSize: Long,
    private val entityAssociation: MiniEntityReference,
    val uploadReason: String?,
    val mimeType: String,
    val documentStoreResponse: JsonObject,
    val parentFolderId: String?)

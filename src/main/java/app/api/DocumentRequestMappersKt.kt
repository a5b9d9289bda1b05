/*
 * Turns the document and folder request models into maps used as request bodies. Both post bodies
 * share one helper that writes the entity association as type and id strings. The document bodies
 * leave out a null or empty uploadReason or parentFolderId, while the folder body always sets
 * parentFolderId, possibly to null.
 */
package app.api

import app.crew.model.MiniEntityReference
import io.crew.android.models.entity.EntityType

/**
 * Throws IllegalArgumentException for any entity type other than ORGANIZATION or CONVERSATION.
 */
private fun entityAssociationToMap(association: MiniEntityReference) = mutableMapOf<String, String>().apply {
    this["type"] = when (association.entityType) {
        EntityType.ORGANIZATION -> "ORGANIZATION"
        EntityType.CONVERSATION -> "CONVERSATION"
        else -> throw IllegalArgumentException("Unsupported entity type: ${association.entityType}")
    }
    this["id"] = association.id
}

/**
 * The store response JsonObject is added as its JSON text, not as a nested object.
 */
fun PatchDocumentRequest.toPatchDocumentBody() = mapOf(
    "document" to mutableMapOf<String, Any?>().apply {
        this["filename"] = fileName
        this["mimeType"] = mimeType
        this["fileSize"] = fileSize
        if (!uploadReason.isNullOrEmpty()) this["uploadReason"] = uploadReason
        if (!parentFolderId.isNullOrEmpty()) this["parentFolderId"] = parentFolderId
    },
    "documentStoreResponse" to documentStoreResponse.toString()
)

fun PostDocumentRequest.toPostDocumentBody() = mutableMapOf<String, Any?>().apply {
    this["filename"] = fileName
    this["entityAssociation"] = entityAssociationToMap(entityAssociation)
    this["mimeType"] = mimeType
    if (!uploadReason.isNullOrEmpty()) this["uploadReason"] = uploadReason
    if (!parentFolderId.isNullOrEmpty()) this["parentFolderId"] = parentFolderId
}

fun PostFolderRequest.toPostFolderBody() = mutableMapOf<String, Any?>().apply {
    this["filename"] = fileName
    this["mimeType"] = mimeType
    this["entityAssociation"] = entityAssociationToMap(entityAssociationAssociation)
    // The Optional's value, not the Optional (which Gson wrote as an object); absent is left out.
    this["parentFolderId"] = parentFolderId.orNull()
}

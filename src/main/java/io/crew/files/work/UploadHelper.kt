/*
 * Helpers used by FileUpload: one packs ProgressData into WorkManager Data, two read a name and a
 * MIME type from a URI, and one maps an entity type name to a MiniEntityReference.
 */
package io.crew.files.work

import android.content.ContentResolver
import android.net.Uri
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap
import androidx.work.Data
import io.crew.android.models.entity.EntityType
import app.crew.model.MiniEntityReference
import java.util.Locale

/**
 * state is stored as an ordinal, so readers decode it by the enum's declaration order; a null
 * documentId or error is stored as a null value.
 */
internal fun ProgressData.toData(): Data {
    return Data.Builder()
        .putString("operationId", operationId)
        .putString("documentId", documentId)
        .putInt("progress", progress)
        .putInt("state", state)
        .putString("error", error)
        .build()
}

fun getDisplayName(uri: Uri, resolver: ContentResolver): String {
    var displayName: String? = null
    // Only content URIs are queried; any other scheme goes straight to the path fallback.
    if (uri.scheme == ContentResolver.SCHEME_CONTENT) {
        resolver.query(uri, null, null, null, null)?.use {
            // A cursor with no rows or no DISPLAY_NAME column leaves the name null, so the path
            // fallback below runs.
            displayName = if (it.moveToFirst() && it.getColumnIndex(OpenableColumns.DISPLAY_NAME) >= 0) {
                it.getString(it.getColumnIndex(OpenableColumns.DISPLAY_NAME))
            } else {
                null
            }
        }
    }
    if (displayName == null) {
        // fall back to the part of the path after the last '/'
        val path = uri.path
        val cut = path?.lastIndexOf('/') ?: -1
        // For example, /storage/x/report.pdf gives report.pdf, while a null path or one without
        // '/' gives an empty string.
        displayName = if (cut != -1) path?.substring(cut + 1) else ""
    }
    return displayName ?: ""
}

/**
 * Content URIs use the provider's type; other URIs guess from the lowercased extension, so a.PDF
 * looks up pdf. A null from either route, such as a URI with no extension, gives
 * application/octet-stream.
 */
fun getMimeType(uri: Uri, resolver: ContentResolver): String = when (uri.scheme) {
    ContentResolver.SCHEME_CONTENT -> resolver.getType(uri)
    else -> {
        uri.toString().run {
            val fileExtension = MimeTypeMap.getFileExtensionFromUrl(this)
            MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension.lowercase(Locale.ROOT))
        }
    }
} ?: "application/octet-stream"

/**
 * Matches enum names exactly and case-sensitively; without an entityId there is no reference.
 */
fun parseEntityRef(entityType: String, entityId: String?): MiniEntityReference? {
    if (entityId == null) return null
    return when {
        entityType == EntityType.ORGANIZATION.name -> MiniEntityReference(id = entityId, entityType = EntityType.ORGANIZATION)

        entityType == EntityType.CONVERSATION.name -> MiniEntityReference(id = entityId, entityType = EntityType.CONVERSATION)

        else -> null
    }
}

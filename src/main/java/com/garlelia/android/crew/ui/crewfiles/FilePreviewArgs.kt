package com.garlelia.android.crew.ui.crewfiles

import android.os.Bundle

/**
 * The extras FilePreviewActivity reads: the document id, its name and type (both needed to preview
 * without fetching the document first), whether sharing is allowed, and the transcodings
 * (format to status).
 */
object FilePreviewArgs {
    fun create(
        documentId: String?,
        name: String?,
        createdAt: String?,
        mimeType: String?,
        metadata: HashMap<String, String>?,
        shareEnabled: Boolean,
    ): Bundle = Bundle().apply {
        putString(FilePreviewActivity.documentIdKey, documentId)
        putString("name", name)
        putString("createdAt", createdAt)
        putString("mimeType", mimeType)
        putBoolean("isShareEnabled", shareEnabled)
        metadata?.let { putSerializable("transcodings", it) }
    }
}

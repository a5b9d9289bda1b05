package app.api

import app.crew.model.MiniEntityReference
import com.google.common.base.Optional

/**
 * parentFolderId is a Guava Optional; the folder body carries its value.
 */
data class PostFolderRequest(
        val fileName: String,
        val parentFolderId: Optional<String>,
        val mimeType: String,
        val entityAssociationAssociation: MiniEntityReference
)

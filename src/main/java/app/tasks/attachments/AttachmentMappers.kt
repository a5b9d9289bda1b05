/*
 * Converts upload progress records and entity references into list rows. References with no
 * matching document are dropped before indexing, so the indices stay contiguous, and upload rows
 * get an empty title.
 */
package app.tasks.attachments

import app.crew.model.EntityReference
import app.data.DocumentUploadProgress
import app.files.FileRecord

internal fun Collection<DocumentUploadProgress>.toUploadItems() =
    mapIndexed { i, it -> AttachmentListItem.UploadingAttachmentItem(it.operationId, i, title = "", it.progress) }

internal fun Collection<EntityReference>.toAttachmentItems(
    documents: Map<String, FileRecord>,
    isEditable: Boolean
) = mapNotNull { ref -> documents[ref.id]?.let { doc -> ref.id to doc } }
    .mapIndexed { i, (id, doc) -> AttachmentListItem.AttachmentItem(id, i, doc.filename.orEmpty(), isEditable) }

package app.api

import app.files.FileRecord
import u9.c_2

/**
 * Both fields default to null and stay mutable.
 */
class DocumentUploadRequest (
    @c_2("document") var document: FileRecord? = null,
    @c_2("uploadTarget") var uploadTarget: PendingRequest? = null
)

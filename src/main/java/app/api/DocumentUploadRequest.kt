/*
 * Gson model with mutable fields that pairs a file record with its pending upload target.
 */
package app.api

import app.files.FileRecord
import com.google.gson.annotations.SerializedName

class DocumentUploadRequest (
    @SerializedName("document") var document: FileRecord? = null,
    @SerializedName("uploadTarget") var uploadTarget: PendingRequest? = null
)

package app.files

import com.google.gson.annotations.SerializedName

/**
 * Wrapper around a file. Contains the id, file size and response MIME type for the file.
 */
class FileInfo(
    @SerializedName("id")
    val id: String,
    @SerializedName("fileSize")
    val fileSize: Long,
    @SerializedName("responseMimeType")
    val responseMimeType: String?,
)

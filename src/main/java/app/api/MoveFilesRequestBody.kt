/*
 * Carries a list of ids and a nullable newParentFolderId for Gson serialization.
 */
package app.api

import com.google.gson.annotations.SerializedName

class MoveFilesRequestBody(
    @SerializedName("ids")
    private val ids: List<String>,
    @SerializedName("newParentFolderId")
    private val newParentFolderId: String?,
)

/*
 * Holds file options keyed by SerializedName, with the root folder given as an EntityReference.
 */
package app.org

import app.crew.model.EntityReference
import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable and has no default, so each value must be passed in.
 */
data class FilesSettings(
    @SerializedName("enabled")
    val enabled: Boolean?,
    @SerializedName("onlyAdminsCanCreate")
    val onlyAdminsCanCreate: Boolean?,
    @SerializedName("sharingEnabled")
    val sharingEnabled: Boolean?,
    @SerializedName("rootFolderId")
    val rootFolderId: EntityReference?
)

package app.org

import app.model.EntityReference
import u9.c_2

/**
 * No field has a default, so every caller must pass all four, even as null.
 */
data class FilesSettings(
    @c_2("enabled")
    val enabled: Boolean?,
    @c_2("onlyAdminsCanCreate")
    val onlyAdminsCanCreate: Boolean?,
    @c_2("sharingEnabled")
    val sharingEnabled: Boolean?,
    @c_2("rootFolderId")
    val rootFolderId: EntityReference?
)

package app.entity

import app.org.Organization

/**
 * Every field defaults to null, so an empty instance means that no result has been produced.
 */
internal data class VoipMetadataResult(
    val userId: String? = null,
    val otherUserId: String? = null,
    val currentUserIsAdmin: Boolean? = null,
    val sharedVoipOrgs: List<Organization>? = null
)

package app.org

import u9.c_2

/**
 * Read through isInviteEnabled and getInviteWebsiteUrl; a null _enabled counts as disabled.
 */
data class ExternalInviteSettings(
    @c_2("enabled")
    var _enabled: Boolean? = null,
    @c_2("addOnId")
    var _addOnId: String? = null,
    @c_2("websiteUrl")
    var _websiteUrl: String? = null
)

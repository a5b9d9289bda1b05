/*
 * Holds external invite options; isInviteEnabled, getInviteWebsiteUrl and hasWebsiteUrl in
 * SettingsChecksKt read the underscored fields.
 */
package app.org

import com.google.gson.annotations.SerializedName

data class ExternalInviteSettings(
    @SerializedName("enabled")
    var _enabled: Boolean? = null,
    @SerializedName("addOnId")
    var _addOnId: String? = null,
    @SerializedName("websiteUrl")
    var _websiteUrl: String? = null
)

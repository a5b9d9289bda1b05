/*
 * Announcement options keyed by SerializedName; a JSON key missing from the input leaves its field
 * null.
 */
package app.org

import com.google.gson.annotations.SerializedName

/**
 * The three ...Modifiable flags pair by name with onlyAdminsCanPost, pinToTop and backgroundColor.
 */
data class AnnouncementSettings(
    @SerializedName("enabled")
    val enabled: Boolean?,
    @SerializedName("onlyAdminsCanPost")
    val onlyAdminsCanPost: Boolean?,
    @SerializedName("pinToTop")
    val pinToTop: Boolean?,
    @SerializedName("backgroundColor")
    val backgroundColor: String?,
    @SerializedName("onlyAdminsCanPostModifiable")
    val onlyAdminsCanPostModifiable: Boolean?,
    @SerializedName("pinToTopModifiable")
    val pinToTopModifiable: Boolean?,
    @SerializedName("backgroundColorModifiable")
    val backgroundColorModifiable: Boolean?
)

/*
 * Announcement settings body in which every field is nullable and defaults to null; the nested
 * wrapper places it under an "announcements" key.
 */
package app.api

import com.google.gson.annotations.SerializedName

class AnnouncementSettings(
    @SerializedName("onlyAdminsCanPost") val onlyAdminsCanPost: Boolean? = null,
    @SerializedName("pinToTop") val pinToTop: Boolean? = null,
    @SerializedName("backgroundColor") val backgroundColor: String? = null
) {

    class AnnouncementSettingsWrapper(
        @SerializedName("announcements") val announcements: AnnouncementSettings
    )
}

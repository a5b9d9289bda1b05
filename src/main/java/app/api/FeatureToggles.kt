/*
 * Nullable on/off flags for attendance, announcements, shifts and tasks; the nested wrapper places
 * them under a "reports" key.
 */
package app.api

import com.google.gson.annotations.SerializedName

class FeatureToggles(
    @SerializedName("attendance") val attendance: Boolean? = null,
    @SerializedName("announcements") val announcements: Boolean? = null,
    @SerializedName("shifts") val shifts: Boolean? = null,
    @SerializedName("tasks") val tasks: Boolean? = null
) {

    class ReportsWrapper(
        @SerializedName("reports") val reports: FeatureToggles
    )
}

/*
 * Schedule settings body with an enabled flag, the start of the work week as a string, the
 * schedule history length in weeks and a ScheduleFeatureType, all nullable. The wrapper nests it
 * under a "schedule" key.
 */
package app.api

import com.google.gson.annotations.SerializedName
import io.crew.android.models.organization.ScheduleFeatureType

class ScheduleSettings(
    @SerializedName("enabled") val enabled: Boolean? = null,
    @SerializedName("startOfWorkWeek") val startOfWorkWeek: String? = null,
    @SerializedName("scheduleHistoryWeeks") val scheduleHistoryWeeks: Int? = null,
    @SerializedName("scheduleFeatureType") val scheduleFeatureType: ScheduleFeatureType? = null
) {

    class ScheduleSettingsWrapper(
        @SerializedName("schedule") val schedule: ScheduleSettings
    )
}

/*
 * Gson model pairing a DaySchedule per DayOfWeek key with a time zone name. A missing enabled key
 * defaults to false, but an explicit JSON null still sets null.
 */
package app.model

import com.google.gson.annotations.SerializedName
import io.crew.android.models.crew.DayOfWeek

data class MuteSchedule(
    @SerializedName("enabled")
    val enabled: Boolean? = false,
    @SerializedName("timeZoneName")
    val timeZoneName: String? = null,
    @SerializedName("daySchedules")
    val daySchedules: Map<DayOfWeek, DaySchedule>? = null,
)

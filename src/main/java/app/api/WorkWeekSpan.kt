/*
 * Work-week window given by start and end Long values, the weekday it begins on and a time zone
 * name; all fields are public and non-null.
 */
package app.api

import io.crew.android.models.organization.StartOfWorkWeek
import com.google.gson.annotations.SerializedName

class WorkWeekSpan(
  @SerializedName("startOfWeek") val startOfWeek: StartOfWorkWeek,
  @SerializedName("timeZoneName") val timeZoneName: String,
  @SerializedName("start") val start: Long,
  @SerializedName("end") val end: Long
)

/*
 * Schedule request body with organization id, start and end Long values, a time zone name and a
 * list of attached MessageImage values.
 */
package app.api

import app.message.model.MessageImage
import com.google.gson.annotations.SerializedName

data class ScheduleRequestBody(
    @SerializedName("organizationId") val organizationId: String,
    @SerializedName("start") val start: Long,
    @SerializedName("end") val end: Long,
    @SerializedName("timeZoneName") val timeZoneName: String,
    @SerializedName("images") val images: List<MessageImage>
)

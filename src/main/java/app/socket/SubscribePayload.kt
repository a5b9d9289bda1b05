package app.socket

import com.google.gson.annotations.SerializedName

/**
 * The reply to a subscribe request other than the main stream's: the type and id it acknowledges.
 */
data class SubscribePayload(
    @SerializedName("type") val type: String?,
    @SerializedName("id") val id: String?
) : PingResult

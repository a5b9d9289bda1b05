package app.socket

import com.google.gson.annotations.SerializedName

/**
 * The heartbeat request payload: the device time in epoch millis when the ping was sent.
 */
data class HeartbeatTimestamp(
    @SerializedName("timestamp") val timestamp: Long
) : SubscriptionRequest

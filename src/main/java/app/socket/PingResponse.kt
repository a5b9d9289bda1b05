package app.socket

import com.google.gson.annotations.SerializedName

/**
 * The heartbeat reply: the server's time in epoch millis, 0 when it sent none.
 */
data class PingResponse(
    @SerializedName("timestamp") val timestamp: Long
) : PingResult

/*
 * Gson shape of a named socket event; Gson's default serialization skips the transient payload.
 */
package app.socket

import com.google.gson.annotations.SerializedName

data class SocketEvent(
    @SerializedName("name") val name: String,
    @SerializedName("eventAckId") val eventAckId: String?,
    @Transient @SerializedName("payload") val payload: PingResult
)

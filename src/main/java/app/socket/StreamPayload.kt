/*
 * Ping result that carries the server time; Gson's default serialization excludes the transient
 * events array.
 */
package app.socket

import com.google.gson.JsonArray
import com.google.gson.annotations.SerializedName

data class StreamPayload(
    @SerializedName("currentServerTime") val currentServerTime: Long,
    @Transient @SerializedName("events") val eventsArray: JsonArray
) : PingResult

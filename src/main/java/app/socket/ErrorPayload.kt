/*
 * Error result carrying message, code and type; isError is always true, so consumers can tell it
 * apart.
 */
package app.socket

import com.google.gson.annotations.SerializedName

data class ErrorPayload(
    @SerializedName(value = "message")
    val message: String,
    @SerializedName(value = "code")
    val code: String,
    @SerializedName(value = "type")
    val type: Int
    ) : PingResult {
    override fun isError(): Boolean = true
}

/*
 * Error payload that Gson reads from JSON, with read-only access through getters; errorType is
 * public and defaults to OTHER when constructed in Kotlin without one.
 */
package api

import io.crew.android.networking.error.ErrorCode
import io.crew.android.networking.error.ErrorType
import com.google.gson.annotations.SerializedName

data class CrewError(
    @SerializedName("code") private val code: ErrorCode?,
    @SerializedName("message") private val message: String?,
    @SerializedName("type") private val type: Int,
    @SerializedName("errorType") val errorType: ErrorType = ErrorType.OTHER
) {
    fun getCode(): ErrorCode? = code
    fun getMessage(): String? = message
    fun getType(): Int = type
}

/*
 * Builds CrewError values from JSON objects, strings, OkHttp and Retrofit responses and
 * throwables, falling back to an UNKNOWN error whenever Gson parsing throws.
 */
@file:JvmName("CrewErrorsKt")

package api

import io.crew.android.networking.error.ErrorCode
import okhttp3.Response as OkHttpResponse
import retrofit2.Response
import com.google.gson.Gson
import com.google.gson.JsonObject
import java.net.HttpURLConnection
import java.net.SocketTimeoutException

/**
 * Shared fallback with type 400, returned when no better error can be built.
 */
private val DEFAULT_ERROR =
    CrewError(
        ErrorCode.UNKNOWN,
        "unknown",
        HttpURLConnection.HTTP_BAD_REQUEST
    )

fun parseJsonObject(jsonObject: JsonObject): CrewError {
    return try {
        Gson().fromJson(jsonObject, CrewError::class.java)
    } catch (e: Exception) {
        DEFAULT_ERROR
    }
}

fun parseErrorString(response: String): CrewError =
    try {
        Gson().fromJson(response, CrewError::class.java)
    } catch (e: Exception) {
        CrewError(
            code =  ErrorCode.UNKNOWN,
            message = response,
            type = 0
        )
    }

/**
 * Parses the response's status message as JSON, or defaultMessage when that message is empty; if
 * parsing throws, the raw message and HTTP code fill the error.
 */
fun fromResponse(
    response: OkHttpResponse,
    defaultMessage: String?
): CrewError = try {
    Gson().fromJson(
        if (response.message.isNotEmpty())
            response.message
        else
            defaultMessage,
        CrewError::class.java
    )
} catch (e: Exception) {
    CrewError(
        code = ErrorCode.UNKNOWN,
        message = response.message,
        type = response.code
    )
}

fun fromNullableResponse(
    response: OkHttpResponse?,
    defaultMessage: String?
) = when {
    // A null response with a message parses that message; with neither, the shared fallback is
    // returned.
    response != null -> fromResponse(response, defaultMessage)
    defaultMessage != null -> parseErrorString(defaultMessage)
    else -> DEFAULT_ERROR
}

/**
 * Every branch builds the same UNKNOWN error with the throwable's message and type 0; a null
 * throwable gives a null message.
 */
fun fromThrowable(throwable: Throwable?) = when (throwable) {
    is SocketTimeoutException ->
        CrewError(
            code = ErrorCode.UNKNOWN,
            message = throwable.message,
            type = 0
        )
    else -> when (throwable?.message) {
        "Canceled" ->
            CrewError(
                ErrorCode.UNKNOWN,
                message = throwable?.message,
                type = 0
            )
        else ->
            CrewError(
                ErrorCode.UNKNOWN,
                message = throwable?.message ?: null,
                type = 0
            )
    }
}

/**
 * A successful response has no error details, so it yields the shared fallback.
 */
fun Response<*>.fromResult() = successResult().getErrorDetails() ?: DEFAULT_ERROR

val default: CrewError
    get() = DEFAULT_ERROR

/**
 * A null receiver or a null code both read as UNKNOWN.
 */
val CrewError?.errorCode
    get() = this?.getCode() ?: ErrorCode.UNKNOWN

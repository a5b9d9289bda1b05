/*
 * Turns Retrofit responses into ApiResult values: successful responses keep their body and status
 * message, while failed ones carry a CrewError parsed from the error body, or a built fallback
 * when parsing fails.
 */
package api

import io.crew.android.networking.error.ErrorCode
import io.crew.android.networking.error.ErrorType
import retrofit2.Response
import com.google.gson.Gson

/**
 * Codes 0 to 499 map to OTHER and anything else, including negatives, is SERVER, so 404 gives
 * OTHER and 503 gives SERVER.
 */
private fun errorTypeForCode(code: Int): ErrorType =
    if (code < 500 && code >= 0) ErrorType.OTHER else ErrorType.SERVER

private fun Response<*>.parseCrewError(): CrewError? {
    return try {
        // A null error body makes Gson return null, which is thrown here so the catch builds the
        // fallback from the status message and code.
        Gson().fromJson(errorBody()?.string(), CrewError::class.java) ?: throw IllegalStateException()
    } catch (e: Exception) {
        CrewError(
            code = ErrorCode.UNKNOWN,
            message = message(),
            type = code(),
            errorType = errorTypeForCode(code())
        )
    }
}

private fun <T> Response<T>.failureResult(): ApiResult<T> =
    ApiResult(
        success = false,
        error = parseCrewError(),
        responseCode = code()
    )

fun <T> Response<T>.successResult(): ApiResult<T> {
    return if (isSuccessful) {
        ApiResult(
            success = true,
            error = null,
            responseCode = code(),
            response = body(),
            rawResponse = message()
        )
    } else {
        failureResult()
    }
}

fun <T, R> Response<T>.resultWithBody(body: R?): ApiResult<R> {
    return if (isSuccessful) {
        ApiResult(
            success = true,
            error = null,
            responseCode = code(),
            response = body,
            rawResponse = message()
        )
    } else {
        ApiResult(
            success = false,
            error = parseCrewError(),
            responseCode = code()
        )
    }
}

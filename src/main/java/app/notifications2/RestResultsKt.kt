package app.notifications2

import api.ApiResult
import api.fromThrowable
import okhttp3.ResponseBody

/**
 * Uses the body text when the payload is a raw ResponseBody, otherwise the raw response. Canceled
 * is always false here.
 */
fun <T> ApiResult<T>.toRestHttpResult(): RestHttpResultEvent {
    // Prefer the body text when the payload is a raw response body
    return RestHttpResultEvent(response = (getData() as? ResponseBody)?.string() ?: getRawResponse(), error = getErrorDetails(), canceled = false)
}

/**
 * Response is empty rather than null, and responseCode 0 marks that no HTTP reply arrived.
 */
fun Throwable.fromThrowable(): RestHttpResultEvent =
        RestHttpResultEvent(response = "", error = fromThrowable(this), canceled = false, responseCode = 0)

/*
 * Turns any error into a successful Single that holds an HTTP 418 error Response.
 */
package app.network

import io.reactivex.rxjava3.core.Single
import okhttp3.ResponseBody.Companion.toResponseBody
import retrofit2.Response

fun <T> Single<Response<T>>.mapExceptionToResponse(): Single<Response<T>> {
    return onErrorResumeNext {
        exceptionResponse(it)
    }
}

private fun <T> exceptionResponse(throwable: Throwable): Single<Response<T>> {
    // A null message yields the body "Exception: null".
    val exceptionBody = "Exception: ${throwable.message}".toResponseBody()
    return Single.just(Response.error(418, exceptionBody))
}

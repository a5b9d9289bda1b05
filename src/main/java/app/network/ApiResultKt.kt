package app.network

import api.ApiResult
import api.default
import api.successResult
import io.reactivex.rxjava3.core.Single
import retrofit2.Response

fun <T> Single<Response<T>>.toApiResults(): Single<ApiResult<T>> {
    return map { it.successResult() }.onErrorReturnApiResult()
}

fun <T> Single<ApiResult<T>>.onErrorReturnApiResult(): Single<ApiResult<T>> {
    return onErrorReturn { errorApiResult(it) }
}

/**
 * Any error becomes an unsuccessful result with responseCode -1, which no HTTP status uses, and the
 * default error.
 */
private fun <T> errorApiResult(error: Throwable): ApiResult<T> {
    return ApiResult<T>(success = false, error = default, responseCode = -1)
}

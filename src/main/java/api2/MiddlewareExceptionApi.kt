package api2

import api.CrewError
import app.notifications2.RestHttpResultEvent
import chat.typing.LocalStore
import com.garlelia.android.crew.network.BaseNetworkApi
import io.reactivex.Single
import java.util.Locale

/**
 * Wrapper for the API for getting middleware exceptions
 */
class MiddlewareExceptionApi : BaseNetworkApi() {

    /**
     * The %s is replaced by the entity id, e.g. "e1" gives
     * "/processing-exceptions/entity/e1/exception".
     */
    private val middlewareUrlFormat = "/processing-exceptions/entity/%s/exception"

    /**
     * An API call to get the middleware exceptions
     * @param middlewareId the id of the entity
     * @param callback the result/error callback being called asynchronously
     */
    fun getMiddlewareException(middlewareId: String, callback: LocalStore.RestResultCallback) {
        // Locale.US keeps the formatting independent of the device locale.
        val url = String.format(Locale.US, middlewareUrlFormat, middlewareId)
        requestGetHandled(url, callback)
    }

    /**
     * An API call to get the middleware exceptions
     * @param middlewareId the id of the entity
     */
    fun getMiddlewareExceptionSingle(middlewareId: String): Single<RestHttpResultEvent> {
        // Errors come back as data: onResult always calls onSuccess, so callers have to check
        // crewError in the event.
        return Single.create { emitter ->
            getMiddlewareException(middlewareId, object : LocalStore.RestResultCallback {
                override fun onResult(json: String?, crewError: CrewError?) {
                    emitter.onSuccess(RestHttpResultEvent(json, crewError))
                }
            })
        }
    }
}

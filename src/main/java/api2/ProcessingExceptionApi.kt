/*
 * Builds REST paths for an organization's processing exceptions and hands them to BaseNetworkApi.
 * It can list the exceptions, fetch a later page with a cursor, or mark one exception as ignored.
 * Listing uses the handled GET helper, while ignoring sends a JSON body through the tracked body
 * request. Results arrive asynchronously through the RestResultCallback that is passed in.
 */
package api2

import chat.typing.NetworkTracker
import chat.typing.JsonSerializers
import chat.typing.LocalStore
import com.garlelia.android.crew.WaitHelper
import com.garlelia.android.crew.network.BaseNetworkApi
import com.google.gson.Gson

/**
 * Wrappers for Processing exception API.
 */
class ProcessingExceptionApi : BaseNetworkApi(WaitHelper(), NetworkTracker.getInstance().getLocalStore(), JsonSerializers.instance) {

    fun getProcessingExceptions(organizationId: String, exceptionTypes: String, types: String, count: Int, callback: LocalStore.RestResultCallback) {
        // The state filter, count and types are inserted into the query string exactly as passed.
        val url = "/organizations/$organizationId/processing-exceptions?exceptionState=$exceptionTypes&limit=$count&types=$types"
        requestGetHandled(url, callback)
    }

    fun getProcessingExceptionsPage(organizationId: String, exceptionTypes: String, types: String, count: Int, cursor: String, callback: LocalStore.RestResultCallback) {
        // This is the same query as the first page, with the cursor from a previous response added
        // as encodedCursor.
        val url = "/organizations/$organizationId/processing-exceptions?exceptionState=$exceptionTypes&limit=$count&types=$types&encodedCursor=$cursor"
        requestGetHandled(url, callback)
    }

    fun ignoreProcessingException(id: String, callback: LocalStore.RestResultCallback) {
        // Serialises to the body {"exceptionState":"IGNORED"}.
        val statusMap: Map<String, String> = mapOf("exceptionState" to "IGNORED")
        val jsonBody = Gson().toJson(statusMap)
        val url = "/processing-exceptions/$id"
        requestWithBodyTracked(url, jsonBody, callback)
    }

    /**
     * The override is empty, so this API keeps no last request id.
     */
    override fun setLastRequestId(callUuuid: String) {
    }
}

/*
 * Posts a user tip action to the network API, building the path from tip and action ids and
 * passing the reply unchanged to the caller's callback.
 */
package app.usertip

import api.CrewError
import com.garlelia.android.crew.network.BaseNetworkApi
import com.google.gson.JsonObject
import chat.typing.LocalStore.RestResultCallback
import java.util.Locale

class UserTipApi : BaseNetworkApi() {

    private val actionPathFormat = "/user-tips/%s/actions/%s"
    private val actedOnPathFormat = "/user-tips/%s/acted-on/%s"

    fun postAction(userTipId: String, actionId: String, body: JsonObject?, callback: RestResultCallback): String {
        // E.g. tip "t1" and action "a2" give "/user-tips/t1/actions/a2"; a null body sends the
        // empty JSON object "{}".
        val path = String.format(Locale.US, actionPathFormat, userTipId, actionId)
        return requestPostJson(path, if (body == null) "{}" else gson.toJson(body), ResponseCallback(callback))
    }

    class ResponseCallback(private val callback: RestResultCallback) : RestResultCallback {

        /**
         * Forwards response and error exactly as received; when error is null, null is passed, so
         * both branches give the caller the same values.
         */
        override fun onResult(response: String?, error: CrewError?) {
            if (error != null) {
                callback.onResult(response, error)
                return
            }

            callback.onResult(response, null)
        }

    }

}

/*
 * Sends add-on and processing-exception requests through the LocalStore obtained from
 * NetworkTracker, and wraps each request in an RxJava Single of RestHttpResultEvent. Each public
 * method builds the path and serializes its JSON with Gson when it is called. It then hands both
 * to a private helper inside Single.create, so the request itself runs again on every
 * subscription. Put and patch get their result through a LocalStore callback, while post reads it
 * from the return value of postSync. Failures are emitted as successful events that carry a
 * CrewError, not through onError.
 */
package app.addons3

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter
import app.notifications2.RestHttpResultEvent
import api.CrewError
import chat.typing.NetworkTracker
import chat.typing.LocalStore
import com.google.gson.Gson
import com.google.gson.JsonObject
import logging.Logger

class AddOnRepository(private val logger: Logger, private val gson: Gson) 
{
    /**
     * Put and post use the same path and the same body; they differ only in the HTTP method and in
     * how the result comes back.
     */
    fun putAddOn(addOnId:String, orgId:String, responseJson:JsonObject): Single<RestHttpResultEvent> 
    {
        val url = "/organizations/$orgId/add-ons/$addOnId"
        val jsonString = gson.toJson(responseJson)
        return Single.create { putRequest(url, jsonString, it) }
    }

    fun postAddOn(addOnId:String, orgId:String, responseJson:JsonObject): Single<RestHttpResultEvent> 
    {
        val url = "/organizations/$orgId/add-ons/$addOnId"
        val jsonString = gson.toJson(responseJson)
        return Single.create { postRequest(url, jsonString, it) }
    }

    /**
     * The given fields are nested rather than sent as they are: {"a":1} becomes
     * {"resolutionFields":{"a":1},"exceptionState":"RESOLVED"}, which is then sent as a PATCH.
     */
    fun resolveException(exceptionId: String, responseJson: JsonObject): Single<RestHttpResultEvent>
    {
        val url = "/processing-exceptions/$exceptionId"
        val json = JsonObject()
        json.add("resolutionFields", responseJson)
        json.addProperty("exceptionState", "RESOLVED")
        val jsonString = gson.toJson(json)
        return Single.create { patchRequest(url, jsonString, it) }
    }

    private fun putRequest(url: String, json: String, emitter: SingleEmitter<RestHttpResultEvent>)
    {
        NetworkTracker.getInstance().getLocalStore().putRequest(url, json, object:LocalStore.RestResultCallback 
        {
            override fun onResult(response: String?, error: CrewError?)
            {
                emitter.onSuccess(RestHttpResultEvent(response, error = error))
            }
        })
    }

    private fun postRequest(url: String, json: String, emitter: SingleEmitter<RestHttpResultEvent>)
    {
        // The lambda runs only on failure and emits the error. A body is emitted here, with its
        // response code, when it is non-empty or when no error has been emitted.
        val response = NetworkTracker.getInstance().getLocalStore().postSync(url, json) {emitCrewError(emitter, it)}
        if(response.first != "" || !emitter.isDisposed) 
        {
            emitter.onSuccess(RestHttpResultEvent(response.first, responseCode = response.second))
        }
    }

    private fun patchRequest(url: String, json: String, emitter: SingleEmitter<RestHttpResultEvent>)
    {
        NetworkTracker.getInstance().getLocalStore().patchRequest(url, json, object: LocalStore.RestResultCallback 
        {
            override fun onResult(response: String?, error: CrewError?)
            {
                emitter.onSuccess(RestHttpResultEvent(response, error = error))
            }
        })
    }

    /**
     * Passed to postSync as its failure lambda. Once it emits, the emitter reports itself
     * disposed, and the check that follows postSync relies on that.
     */
    private fun emitCrewError(emitter: SingleEmitter<RestHttpResultEvent>, crewError: CrewError)
    {
        emitter.onSuccess(RestHttpResultEvent(error = crewError))
    }
}

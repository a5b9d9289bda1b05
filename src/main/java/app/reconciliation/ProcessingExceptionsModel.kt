/*
 * Fetches an organization's processing exceptions over REST and posts the results to the bus on
 * the main thread. Active and history loads differ only in the state filter and share one
 * lastCreatedAt cursor, which each response may advance.
 */
package app.reconciliation

import api.CrewError
import app.events4.EventBus
import chat.typing.NetworkTracker
import chat.typing.LocalStore
import com.garlelia.android.crew.objects.ReconciliationAnomaly
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken

/**
 * The presenter loads data through [loadHistory] or [loadActive].
 *
 * Loaded exceptions come back as a List<ReconciliationAnomaly> in an [ExceptionsLoadedEvent] on the bus,
 * request errors as a [ReconciliationErrorEvent].
 */
internal class ProcessingExceptionsModel(val bus: EventBus) : ExceptionManagerDelegate {

    /**
     * Starts at 0, so the first request asks from the beginning; afterwards it holds the createdAt
     * of the first element of the last published list.
     */
    private var lastCreatedAt = 0L
    private val client = NetworkTracker.getInstance().getLocalStore()
    private val exceptions = arrayListOf<ReconciliationAnomaly>()

    override fun loadHistory(currentOrgId: String) {
        loadExceptions(currentOrgId, "IGNORED,RESOLVED")
    }

    override fun loadActive(currentOrgId: String) {
        loadExceptions(currentOrgId, "UNRESOLVED")
    }

    private fun loadExceptions(orgId: String, exceptionState: String) {
        val url = "/organizations/$orgId/processing-exceptions?exceptionState=$exceptionState&createdAtOrAfter=$lastCreatedAt"

        client.getRequest(url, object : LocalStore.RestResultCallback {
            override fun onResult(response: String?, error: CrewError?) {
                if (error != null) {
                    bus.postOnMain(ReconciliationErrorEvent(error))
                    return
                }

                // A null response with no error posts nothing.
                response?.let {
                    handleResponse(it)
                }
            }
        })
    }

    fun handleResponse(response: String) {
        val listType = ExceptionListTypeToken().type
        // The server answers this list as a page ({elements, cursor}), as ExceptionRepository reads it.
        val list = Gson().fromJson<Any>(JsonParser.parseString(response).asJsonObject.get("elements"), listType) as List<ReconciliationAnomaly>

        // Example: with lastCreatedAt 100 and a first element at 150, the cursor moves to 150 and
        // the list is appended and posted; a first element at 100 or less posts nothing.
        if (list.isNotEmpty()) {
            val lastFromResponse = list.first().createdAt

            if (lastCreatedAt < lastFromResponse) {
                lastCreatedAt = lastFromResponse
                exceptions.addAll(list)

                bus.postOnMain(ExceptionsLoadedEvent(list))
            }
        }
    }

    /**
     * The subclass keeps the generic List type for Gson, which a plain List class would lose.
     */
    private class ExceptionListTypeToken : TypeToken<List<ReconciliationAnomaly>>()
}

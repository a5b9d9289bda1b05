package com.garlelia.android.crew.network

import com.google.gson.JsonObject
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * The experiment calls over the app's REST client, on the paths ExperimentApi names.
 */
class ExperimentWebserviceImpl : BaseNetworkApi(), ExperimentWebservice {

    override fun fetchExperiments(vararg experimentIds: String): String? {
        // The client answers on its own thread; the caller's thread waits for that answer. No
        // answer in time reads as a failed request.
        val done = CountDownLatch(1)
        var body: String? = null
        requestGetRaw("/experiments?ids=" + experimentIds.joinToString(",")) { result, error ->
            body = if (error == null) result else null
            done.countDown()
        }
        done.await(TIMEOUT_SECONDS, TimeUnit.SECONDS)
        return body
    }

    override fun acknowledge(
        experimentId: String,
        segmentId: String,
        userId: String?,
        organizationId: String?,
        deviceId: String
    ) {
        val body = JsonObject()
        body.addProperty("experimentId", experimentId)
        body.addProperty("segmentId", segmentId)
        body.addProperty("userId", userId)
        body.addProperty("organizationId", organizationId)
        body.addProperty("deviceId", deviceId)
        requestPostUntracked("/experiments/$experimentId/acknowledgements", body.toString(), null)
    }

    companion object {
        private const val TIMEOUT_SECONDS = 60L
    }
}

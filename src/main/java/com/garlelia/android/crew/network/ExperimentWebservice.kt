package com.garlelia.android.crew.network

/**
 * The experiment calls of the server. Both block until the server answered, so they run off the
 * main thread.
 */
interface ExperimentWebservice {

    /**
     * The JSON array of the experiments with the given ids, or null when the request failed.
     */
    fun fetchExperiments(vararg experimentIds: String): String?

    /**
     * Tells the server that the user or device was put in the segment.
     */
    fun acknowledge(
        experimentId: String,
        segmentId: String,
        userId: String?,
        organizationId: String?,
        deviceId: String
    )
}

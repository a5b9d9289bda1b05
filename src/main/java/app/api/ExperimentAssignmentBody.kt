/*
 * Internal Gson request body that pairs an experiment and segment id with user, device and
 * organization ids.
 */
package app.api

import com.google.gson.annotations.SerializedName

/**
 * organizationId is the only nullable field; the other four must be supplied.
 */
internal class ExperimentAssignmentBody(
    @SerializedName("experimentId") private val experimentId: String,
    @SerializedName("segmentId") private val segmentId: String,
    @SerializedName("userId") private val userId: String,
    @SerializedName("organizationId") private val organizationId: String?,
    @SerializedName("deviceId") private val deviceId: String,
)

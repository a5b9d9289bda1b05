/*
 * Holds one experiment as Gson maps it from JSON: its identity, timestamps, segment type, all its
 * segments keyed by string, and the segments currently active for a user or device and per
 * organization.
 */
package com.garlelia.android.crew.experiment

import app.experiment.Segment
import com.google.gson.annotations.SerializedName

/**
 * When an active-segment field is null, or an organization ID has no entry, no active segment is
 * found and the variation lookup gets null.
 */
data class Experiment(

    @SerializedName("id")
    val id: String,

    @SerializedName("createdAt")
    val createdAt: Long,

    @SerializedName("updatedAt")
    val updatedAt: Long,

    @SerializedName("name")
    val name: String,

    @SerializedName("description")
    val description: String,

    @SerializedName("segmentType")
    val segmentType: SegmentType,

    @SerializedName("currentActiveOrganizationSegments")
    val currentActiveOrganizationSegments: Map<String, Segment>?,

    @SerializedName("currentActiveEnterpriseSegments")
    val currentActiveEnterpriseSegments: Map<String, Segment>?,

    @SerializedName("currentActiveSegment")
    val currentActiveSegment: Segment?,

    @SerializedName("segments")
    val segments: Map<String, Segment>

)

package app.experiment

import app.crew.model.TimestampedItem
import com.google.gson.annotations.SerializedName
import io.crew.android.models.experiment.SegmentType

/**
 * Gson maps each property through its SerializedName key, so renaming a Kotlin property leaves the
 * JSON format unchanged. Renaming a key changes both parsing and the JSON Converters stores.
 */
data class Experiment(
    @SerializedName("id")
    override val id: String,
    @SerializedName("createdAt")
    val createdAt: Long,
    @SerializedName("updatedAt")
    override val updatedAt: Long,
    @SerializedName("name")
    val name: String,
    @SerializedName("description")
    val description: String?,
    @SerializedName("segmentType")
    val segmentType: SegmentType?,
    @SerializedName("currentActiveOrganizationSegments")
    val currentActiveOrganizationSegments: Map<String, Segment>?,
    @SerializedName("currentActiveEnterpriseSegments")
    val currentActiveEnterpriseSegments: Map<String, Segment>?,
    @SerializedName("currentActiveSegment")
    val currentActiveSegment: Segment?,
    @SerializedName("segments")
    val segments: Map<String, Segment>
) : TimestampedItem()

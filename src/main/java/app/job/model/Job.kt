/*
 * A job record that Gson maps from JSON through the @SerializedName keys, extending
 * TimestampedItem with its id and update time.
 */
package app.job.model

import app.crew.model.EntityReference
import app.crew.model.TimestampedItem
import com.google.gson.annotations.SerializedName
import io.crew.android.models.job.JobStatus

/**
 * Every parameter has a default, so missing fields read as an empty id, null values or zero
 * timestamps.
 */
class Job(
    @SerializedName("id")
    override val id: String = "",
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("status")
    val status: JobStatus? = null,
    @SerializedName("updatedAt")
    override val updatedAt: Long = 0L,
    @SerializedName("createdAt")
    private val createdAt: Long = 0L,
    @SerializedName("parentId")
    val parentId: EntityReference? = null,
) : TimestampedItem()

package io.crew.tasks.list

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Custom filter settings for task lists, applied by [FilterOption.ADVANCED].
 * Every flag is optional and may be null.
 */
data class CustomFilter(
    @SerializedName("incomplete")
    var incomplete: Boolean? = null,

    @SerializedName("completed")
    var completed: Boolean? = null,

    @SerializedName("unassigned")
    var unassigned: Boolean? = null,

    @SerializedName("assigned")
    var assigned: Boolean? = null,

    @SerializedName("overdue")
    var overDue: Boolean? = null,

    @SerializedName("createdBy")
    var createdBy: Boolean? = null
) : Serializable {
    /**
     * The empty companion object lets extension members be declared on CustomFilter.Companion and
     * called through the class name.
     */
    companion object
}

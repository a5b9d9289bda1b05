package app.experiment

import com.google.gson.annotations.SerializedName
import com.google.gson.JsonObject

/**
 * Keys follow SerializedName; variation is parsed into JsonObject by Gson.
 */
data class Segment(
    @SerializedName("id")
    val id: String,
    @SerializedName("createdAt")
    val createdAt: Long,
    @SerializedName("updatedAt")
    val updatedAt: Long,
    @SerializedName("variation")
    val variation: JsonObject
)

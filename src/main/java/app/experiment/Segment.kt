package app.experiment

import com.google.gson.annotations.SerializedName
import t9.m_2

/**
 * Keys follow SerializedName; variation is parsed into m_2 by Gson.
 */
data class Segment(
    @SerializedName("id")
    val id: String,
    @SerializedName("createdAt")
    val createdAt: Long,
    @SerializedName("updatedAt")
    val updatedAt: Long,
    @SerializedName("variation")
    val variation: m_2
)

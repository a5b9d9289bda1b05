package app.entity.metadata

import com.google.gson.annotations.SerializedName

/**
 * A suspension, with the time it was last updated and the time it expires.
 */
data class Suspension(
    @SerializedName("updatedAt") var updatedAt: Long?,
    @SerializedName("expiresAt") var expiresAt: Long?
)

/*
 * Payload of the main stream's subscribe reply, carrying the last soft and hard reset times; type
 * and id are read from JSON but kept private.
 */
package app.socket

import com.google.gson.annotations.SerializedName

class MainSubscribeStreamPayload(
    @SerializedName(value = "type") private val type: String,
    @SerializedName(value = "id") private val id: String?,
    @SerializedName(value = "lastSoftReset") val lastSoftReset: Long?,
    @SerializedName(value = "lastHardReset") val lastHardReset: Long?
) : PingResult {
    /**
     * Defers to PingResult's default rather than marking itself an error.
     */
    override fun isError() = super.isError()

    /**
     * Value equality over all four fields, with a null equal only to a null; hashCode mixes the
     * same fields with 31 and maps null to 0, so equal payloads hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MainSubscribeStreamPayload) return false

        if (type != other.type) return false
        if (id != other.id) return false
        if (lastSoftReset != other.lastSoftReset) return false
        if (lastHardReset != other.lastHardReset) return false

        return true
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + (id?.hashCode() ?: 0)
        result = 31 * result + (lastSoftReset?.hashCode() ?: 0)
        result = 31 * result + (lastHardReset?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "MainSubscribeStreamPayload(type=$type, id=$id, lastSoftReset=$lastSoftReset, lastHardReset=$lastHardReset)"
    }
}

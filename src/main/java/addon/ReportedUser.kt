/*
 * Gson-mapped reported user, where the JSON "id" key fills userId and profile stays raw JSON for
 * the caller to read. equals and hashCode use both fields, so two users with the same id but
 * different profiles are unequal.
 */
package addon

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

class ReportedUser {

    @SerializedName("id")
    lateinit var userId: String

    @SerializedName("profile")
    lateinit var profile: JsonElement

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReportedUser) return false

        if (userId != other.userId) return false
        if (profile != other.profile) return false

        return true
    }

    override fun hashCode(): Int {
        var result = userId.hashCode()
        result = 31 * result + profile.hashCode()
        return result
    }

    override fun toString(): String {
        return "ReportedUser(id=$userId, profile=$profile)"
    }

}

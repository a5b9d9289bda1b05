/*
 * Gson-mapped holder for an add-on's optional calendar integration settings, compared by value.
 * Two instances are equal when their calendar values are equal, and a null calendar hashes to 0,
 * so two empty instances are equal and hash alike.
 */
package addon

import com.google.gson.annotations.SerializedName

class AddOnIntegrationCapabilities {

    @SerializedName("calendar")
    var calendar: IntegrationCalendarSettings? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AddOnIntegrationCapabilities) return false

        if (calendar != other.calendar) return false

        return true
    }

    override fun hashCode(): Int {
        return calendar?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "AddOnIntegrationCapabilities(calendar=$calendar)"
    }

}

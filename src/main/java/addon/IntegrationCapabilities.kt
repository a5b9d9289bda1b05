/*
 * Pairs the roster and calendar capabilities read from the JSON keys "ROSTER" and "CALENDAR". It
 * has no getters, so only equality, hashing and printing use them.
 */
package addon

import com.google.gson.annotations.SerializedName

class IntegrationCapabilities {

    /**
     * Both fields are lateinit, so if either key is missing, equals, hashCode and toString throw.
     */
    @SerializedName("ROSTER")
    private lateinit var rosterCapability: RosterCapability

    @SerializedName("CALENDAR")
    private lateinit var calendarCapability: CalendarCapability

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is IntegrationCapabilities) return false
        if (rosterCapability != other.rosterCapability) return false
        if (calendarCapability != other.calendarCapability) return false
        return true
    }

    override fun hashCode(): Int {
        return rosterCapability.hashCode() * 31 + calendarCapability.hashCode()
    }

    override fun toString(): String {
        return "IntegrationCapabilities(rosterCapability=$rosterCapability, calendarCapability=$calendarCapability)"
    }
}

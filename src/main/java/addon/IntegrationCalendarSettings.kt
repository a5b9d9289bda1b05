/*
 * Calendar settings for an integration, read by Gson. It holds an on/off flag and two shift-type
 * collections, and only enabled and writingShiftTypes can be read from outside. equals and
 * hashCode cover all three fields.
 */
package addon

import com.google.gson.annotations.SerializedName
import io.crew.android.models.addon.IntegrationShiftType

class IntegrationCalendarSettings {

    /**
     * This flag is nullable, so an absent key leaves it null rather than false.
     */
    @SerializedName("enabled")
    var enabled: Boolean? = null
        private set

    /**
     * This field has no accessor and is used only by equals, hashCode and toString.
     */
    @SerializedName("readingShiftTypes")
    private var readingShiftTypes: Collection<IntegrationShiftType>? = null

    @SerializedName("writingShiftTypes")
    var writingShiftTypes: Collection<IntegrationShiftType>? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is IntegrationCalendarSettings) return false
        if (enabled != other.enabled) return false
        if (readingShiftTypes != other.readingShiftTypes) return false
        if (writingShiftTypes != other.writingShiftTypes) return false
        return true
    }

    override fun hashCode(): Int {
        var result = enabled?.hashCode() ?: 0
        result = 31 * result + (readingShiftTypes?.hashCode() ?: 0)
        result = 31 * result + (writingShiftTypes?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "IntegrationCalendarSettings(enabled=$enabled, readingShiftTypes=$readingShiftTypes, " +
            "writingShiftTypes=$writingShiftTypes)"
    }
}

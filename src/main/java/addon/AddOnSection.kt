/*
 * Immutable, Gson-mapped description of a settings section: its display name, icon and badge ids
 * and section name, all optional. Value equality compares all four fields, with null equal only to
 * null. hashCode combines the same fields in the same order, using 31 as the multiplier and 0 for
 * null, so equal sections always hash alike.
 */
package addon

import com.google.gson.annotations.SerializedName

class AddOnSection(
        @SerializedName("displayName")
        val displayName: String? = null,
        @SerializedName("iconPublicId")
        val iconPublicId: String? = null,
        @SerializedName("badgePublicId")
        val badgePublicId: String? = null,
        @SerializedName("sectionName")
        val sectionName: String? = null,
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AddOnSection) return false

        if (displayName != other.displayName) return false
        if (iconPublicId != other.iconPublicId) return false
        if (badgePublicId != other.badgePublicId) return false
        if (sectionName != other.sectionName) return false

        return true
    }

    /**
     * E.g. all fields null gives 0, and only sectionName "a" set gives 97, since the three earlier
     * zeros stay 0 after multiplying by 31.
     */
    override fun hashCode(): Int {
        var result = displayName?.hashCode() ?: 0
        result = 31 * result + (iconPublicId?.hashCode() ?: 0)
        result = 31 * result + (badgePublicId?.hashCode() ?: 0)
        result = 31 * result + (sectionName?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "AddOnSection(displayName=$displayName, iconPublicId=$iconPublicId, badgePublicId=$badgePublicId, sectionName=$sectionName)"
    }

}

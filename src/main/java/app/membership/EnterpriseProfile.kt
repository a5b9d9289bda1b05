/*
 * Gson-populated description of a user's role at a location: a primary flag, location, title and
 * position. Setters are private, so values arrive only through deserialization. Equality, hashing
 * and toString cover all four fields, including the private position.
 */
package app.membership

import app.crew.model.EntityReference
import com.google.gson.annotations.SerializedName

class EnterpriseProfile {

    @SerializedName("isPrimaryLocation")
    var primaryLocation: Boolean? = null
        private set

    @SerializedName("locationId")
    var locationId: EntityReference? = null
        private set

    @SerializedName("title")
    var title: String? = null
        private set

    @SerializedName("position")
    private var position: String? = null

    /**
     * Value equality field by field; two profiles with every field null compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EnterpriseProfile) return false
        if (primaryLocation != other.primaryLocation) return false
        if (locationId != other.locationId) return false
        if (title != other.title) return false
        if (position != other.position) return false
        return true
    }

    override fun hashCode(): Int {
        // Each null field contributes 0, so an all-null profile hashes to 0.
        var result = primaryLocation?.hashCode() ?: 0
        result = 31 * result + (locationId?.hashCode() ?: 0)
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (position?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // The label isPrimaryLocation follows the JSON key rather than the property name.
        return "EnterpriseProfile(isPrimaryLocation=$primaryLocation, locationId=$locationId, title=$title, position=$position)"
    }


}

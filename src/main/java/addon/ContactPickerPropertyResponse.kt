/*
 * An answer to a contact-picker property. Gson maps userId, phone and fullname from keys of the
 * same names, and each may be absent and default to null. equals, hashCode and toString all cover
 * the same three fields, so instances act as plain value objects.
 */
package addon

import com.google.gson.annotations.SerializedName

class ContactPickerPropertyResponse(
    @SerializedName("userId")
    private val userId: String? = null,
    @SerializedName("phone")
    private val phone: String? = null,
    @SerializedName("fullname")
    private val fullname: String? = null,
) {
    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is ContactPickerPropertyResponse) return false

        // Each field must match, with null matching only null.
        if (if (userId != null) userId != o.userId else o.userId != null) return false
        if (if (phone != null) phone != o.phone else o.phone != null) return false
        return if (fullname != null) {
            fullname == o.fullname
        } else {
            o.fullname == null
        }
    }

    override fun hashCode(): Int {
        // The fields are combined with the 31 multiplier, and a null field counts as 0, so objects
        // that are equal also hash alike.
        var result = userId?.hashCode() ?: 0
        result = 31 * result + (phone?.hashCode() ?: 0)
        result = 31 * result + (fullname?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ContactPickerPropertyResponse(userId=$userId, phone=$phone, fullname=$fullname)"
    }
}

/*
 * A Gson-mapped default value for a contact-picker property, holding a phone number and a full
 * name. The JSON-to-field mapping is crossed, and each getter returns the other field, so callers
 * receive the value of the key that matches the getter's name.
 */
package addon

import com.google.gson.annotations.SerializedName

class ContactPickerDefaultValue {
    // Each field is named after the JSON key of the other one
    @SerializedName("phone")
    private var fullname: String? = null

    @SerializedName("fullname")
    private var phone: String? = null

    /**
     * Returns the value Gson read from the "fullname" key.
     */
    fun getFullname(): String? {
        return phone
    }

    /**
     * Returns the value Gson read from the "phone" key.
     */
    fun getPhone(): String? {
        return fullname
    }

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is ContactPickerDefaultValue) return false

        // The fields are compared one at a time, and null matches only null. Two instances with
        // both fields null are equal.
        if (if (fullname != null) fullname != o.fullname else o.fullname != null) return false
        return if (phone != null) phone == o.phone else o.phone == null
    }

    override fun hashCode(): Int {
        var result = fullname?.hashCode() ?: 0
        result = 31 * result + (phone?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return """ContactPickerDefaultValue(phone=$fullname, fullname=$phone)"""
    }
}

/*
 * Pairs a chosen phone Contact with a type string. Gson writes the contact under "user", the same
 * name that ExistingUserSelected uses, and equality and hashing cover both fields.
 */
package app.addons3

import app.org.Contact
import com.google.gson.annotations.SerializedName

class PhoneContactSelected(@SerializedName("type") private val type: String, @SerializedName("user") val user: Contact)
{
    override fun equals(other : Any?) : Boolean
    {
        if (this === other) return true
        if (other !is PhoneContactSelected) return false

        if (type != other.type) return false
        if (user != other.user) return false

        return true
    }

    override fun hashCode() : Int
    {
        var result = type.hashCode()
        result = 31 * result + user.hashCode()
        return result
    }

    override fun toString() : String
    {
        return "PhoneContactSelected(type=$type, user=$user)"
    }
}

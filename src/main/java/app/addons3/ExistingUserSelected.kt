/*
 * Pairs a chosen existing user with a type string under the Gson names "type" and "user". equals,
 * hashCode and toString cover both fields, so two instances with equal type and user compare
 * equal.
 */
package app.addons3

import app.org.UserSummary
import com.google.gson.annotations.SerializedName

class ExistingUserSelected(@SerializedName("type") private val type: String, @SerializedName("user") val user: UserSummary)
{
    override fun equals(other : Any?) : Boolean
    {
        if (this === other) return true
        if (other !is ExistingUserSelected) return false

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
        return "ExistingUserSelected(type=$type, user=$user)"
    }
}

/*
 * Gson-mapped name/value pair for an add-on parameter, where value and fallbackValue keep the raw
 * JSON so the caller decides how to read them. name and value are lateinit, so equals, hashCode or
 * toString on an instance whose JSON lacked either key throws
 * UninitializedPropertyAccessException.
 */
package addon

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

class AddOnParameter {

    @SerializedName("name")
    lateinit var name: String

    @SerializedName("value")
    lateinit var value: JsonElement

    @SerializedName("fallbackValue")
    var fallbackValue: JsonElement? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AddOnParameter) return false

        if (name != other.name) return false
        if (value != other.value) return false
        if (fallbackValue != other.fallbackValue) return false

        return true
    }

    /**
     * Standard 31-multiplier combination over the same three fields as equals; a null
     * fallbackValue contributes 0.
     */
    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + value.hashCode()
        result = 31 * result + (fallbackValue?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "AddOnParameter(name=$name, value=$value, fallbackValue=$fallbackValue)"
    }

}

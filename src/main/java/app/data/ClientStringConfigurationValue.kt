/*
 * Holds one named string setting and, when handled, writes it into a Gson JsonObject as a JSON
 * string under that name; equality and hashing use the name and the value together.
 */
package app.data

import com.google.gson.JsonObject

/**
 * Simple client property where the name and value are simple strings.
 */
class ClientStringConfigurationValue(private val mPropertyName: String, private val mValue: String) : EventHandler  {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing runtime classes rather than using is means subclass instances never equal this
        // one.
        if (other == null || javaClass != other.javaClass) return false
        val that = other as ClientStringConfigurationValue
        return mPropertyName == that.mPropertyName && mValue == that.mValue
    }

    override fun hashCode(): Int {
        var result = mPropertyName.hashCode()
        // Uses the usual 31-multiplier mix, so swapping the name and the value gives a different
        // hash.
        result = 31 * result + mValue.hashCode()
        return result
    }

    override fun toString(): String {
        return "ClientStringConfigurationValue{" +
                "mPropertyName='" + mPropertyName + '\'' +
                ", mValue='" + mValue + '\'' +
                '}'
    }

    override fun handle(jsonObject: JsonObject) {
        // Overwrites any existing property with the same name in jsonObject.
        jsonObject.addProperty(mPropertyName, mValue)
    }
}

/*
 * Holds one named double configuration setting and, when handled, writes it into a Gson JsonObject
 * under its property name.
 */
package app.data

import com.google.gson.JsonObject

class ClientDoubleConfigurationValue(private val mPropertyName: String, private val value:Double) :
    EventHandler {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        val that = other as ClientDoubleConfigurationValue
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which agrees
        // with the bit pattern hashCode uses.
        return java.lang.Double.compare(that.value, value) == 0 && mPropertyName == that.mPropertyName
    }

    override fun hashCode(): Int {
        var result: Int
        var temp: Long
        result = mPropertyName.hashCode()
        temp = java.lang.Double.doubleToLongBits(value)
        // Folds the 64-bit pattern into an Int by xoring its high and low halves, then combines it
        // with the name's hash using the factor 31.
        result = 31 * result + (temp xor temp.ushr(32)).toInt()
        return result
    }

    override fun toString(): String {
        return "ClientStringConfigurationValue{" +
                "mPropertyName='" + mPropertyName + '\''.toString() +
                ", mValue='" + value + '\''.toString() +
                '}'.toString()
    }

    override fun handle(jsonObject: JsonObject) {
        jsonObject.addProperty(mPropertyName, value)
    }
}

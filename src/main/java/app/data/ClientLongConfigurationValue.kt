/*
 * Wraps one named long setting as an EventHandler whose handle writes it into a Gson JsonObject
 * under its property name; equality and hashing use both name and value.
 */
package app.data

import com.google.gson.JsonObject

class ClientLongConfigurationValue(
    private val propertyName: String,
    private val value: Long
) : EventHandler {

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o == null || javaClass != o.javaClass) return false
        val that = o as ClientLongConfigurationValue
        return value == that.value && propertyName == that.propertyName
    }

    override fun hashCode(): Int {
        var result = propertyName.hashCode()
        // Folds the 64-bit value into an Int by XOR-ing its high and low halves, e.g. (1L shl 32)
        // or 1 gives 1 xor 1, contributing 0.
        result = 31 * result + (value xor (value ushr 32)).toInt()
        return result
    }

    override fun toString(): String {
        return "ClientStringConfigurationValue{" +
                "mPropertyName='" + propertyName + '\''.toString() +
                ", mValue='" + value + '\''.toString() +
                '}'.toString()
    }

    override fun handle(jsonObject: JsonObject) {
        jsonObject.addProperty(propertyName, value)
    }
}

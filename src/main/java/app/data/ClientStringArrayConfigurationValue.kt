package app.data

import com.google.gson.JsonArray
import com.google.gson.JsonObject

class ClientStringArrayConfigurationValue(
    private val propertyName: String,
    private val value: String
) : EventHandler {

    override fun handle(jsonObject: JsonObject) {
        // The value is written inside a JsonArray holder, not directly under the property name.
        val strings = JsonArray()
        strings.add(value)
        jsonObject.add(propertyName, strings)
    }
}

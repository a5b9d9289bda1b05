package app.data

import t9.g_2
import t9.m_2

class ClientStringConfigurationValue3(
    private val propertyName: String,
    private val value: String
) : EventHandler {

    override fun handle(jsonObject: m_2) {
        // The value is written inside a g_2 holder, not directly under the property name.
        val strings = g_2()
        strings.s(value)
        jsonObject.s(propertyName, strings)
    }
}

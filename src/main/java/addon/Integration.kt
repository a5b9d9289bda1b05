/*
 * Gson-mapped pairing of an integration's capabilities with its app info, compared and hashed by
 * both fields. Both are lateinit, so equals, hashCode and toString throw
 * UninitializedPropertyAccessException if the JSON lacked either key.
 */
package addon

import com.google.gson.annotations.SerializedName

class Integration {

    @SerializedName("capabilities")
    lateinit var capabilities: IntegrationCapabilities

    @SerializedName("app")
    lateinit var app: AppInfo

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Integration) return false

        if (capabilities != other.capabilities) return false
        if (app != other.app) return false

        return true
    }

    override fun hashCode(): Int {
        var result = capabilities.hashCode()
        result = 31 * result + app.hashCode()
        return result
    }

    override fun toString(): String {
        return "Integration(capabilities=$capabilities, app=$app)"
    }

}

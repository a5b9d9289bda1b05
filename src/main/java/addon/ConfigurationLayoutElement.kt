/*
 * A layout element of kind CONFIGURATION that refers to one add-on property by its name, with
 * optional behaviors. Gson fills these from JSON. Equality and hashing use only that name, read
 * through label, so behaviors and child elements do not affect whether two elements compare equal.
 */
package addon

import com.google.gson.annotations.SerializedName
import io.crew.android.models.addon.LayoutElement

class ConfigurationLayoutElement constructor(
    @SerializedName("propertyName") private val propertyName: String,
    elements: Array<LayoutElement>?,
    @SerializedName("behaviors") val behaviors: Array<out BaseValues?>?,
) : LayoutElement(LayoutElementTypeEnum.CONFIGURATION, elements) {
    override val label: String
        get() = propertyName

    public override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other == null || javaClass != other.javaClass) return false

        val that = other as ConfigurationLayoutElement

        return label == that.label
    }

    override fun hashCode(): Int {
        return label.hashCode()
    }
}

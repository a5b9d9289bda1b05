/*
 * An Option whose equality and hash use only value, while sorting uses the shown displayValue.
 */
package addon

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class DisplayOption(
    @SerializedName("displayValue") private val displayValue: String,
    @SerializedName("value") override val value: String
) : Option, Serializable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Compares exact classes, so an instance of a subclass never equals a DisplayOption.
        if (other == null || DisplayOption::class.java != other::class.java) return false
        val that = other as DisplayOption
        return value == that.value
    }

    override fun hashCode(): Int = value.hashCode()

    /**
     * A null other is compared as the empty string.
     */
    override fun compareTo(other: Option?): Int = getDisplayName().compareTo(other?.getDisplayName() ?: "")

    override fun getDisplayName(): String = displayValue

}

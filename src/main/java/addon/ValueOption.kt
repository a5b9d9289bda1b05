/*
 * A selectable choice that carries a Long value and a display text. Sorting orders by display
 * text, and a null other is treated as the empty string. Equality and hashing use only value, so
 * two options with the same value but different text are equal.
 */
package addon

import com.google.gson.annotations.SerializedName

class ValueOption : Selectable<ValueOption> {

    @SerializedName("displayValue")
    private lateinit var displayValue: String

    @SerializedName("value")
    override var value: Long = 0

    override val displayName: String
        get() = displayValue

    override fun compareTo(other: ValueOption?): Int {
        return displayName.compareTo(other?.displayName ?: "")
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        val that = other as ValueOption
        return value == that.value
    }

    override fun hashCode(): Int {
        return value.hashCode()
    }

}

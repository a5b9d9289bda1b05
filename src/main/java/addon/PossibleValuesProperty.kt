/*
 * A property offering a fixed collection of Option choices, with an optional default value.
 */
package addon

import com.google.gson.annotations.SerializedName

class PossibleValuesProperty(
        @SerializedName("defaultValue")
        val defaultValue: String?,
        val possibleValues: Collection<Option>,
) : AddOnProperty()

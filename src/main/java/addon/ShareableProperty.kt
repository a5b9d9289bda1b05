/*
 * AddOnProperty with a shareable flag that stays false unless the JSON or the deserializer sets
 * it.
 */
package addon

import com.google.gson.annotations.SerializedName

open class ShareableProperty(
        @SerializedName("shareable")
        var shareable: Boolean = false,
) : AddOnProperty()

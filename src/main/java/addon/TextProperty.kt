/*
 * A text property with an optional default and a content type, whose type starts as STRING through
 * the base constructor.
 */
package addon

import com.google.gson.annotations.SerializedName
import io.crew.android.models.addon.ConfigurationTypeEnum
import io.crew.android.models.addon.TextContentType

class TextProperty(
        @SerializedName("defaultValue")
        val defaultValue: String?,
        val textContentType: TextContentType
) : AddOnProperty(type = ConfigurationTypeEnum.STRING)

package addon

import io.crew.android.models.addon.TextContentType

import com.google.gson.annotations.SerializedName

// These are the same base arguments as DateSetting, so both settings are set up by
// ShareableProperty alike.
class TextSetting(

    /**
     * Can be null when no default text was given.
     */
    @SerializedName("defaultValue")
    val defaultValue: String?,
    @SerializedName("textContentType")
    private val textContentType: TextContentType?,
) : ShareableProperty()

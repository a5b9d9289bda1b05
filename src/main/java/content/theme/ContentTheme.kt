/*
 * Holds a Gson-mapped set of theme colors and shadow opacities. Each one has a default that
 * applies when the class is built in Kotlin without that argument. Colors are kept as raw strings
 * in private fields, and five of them are exposed through getters that run formatColor on the raw
 * value. A getter returns null when its raw value is null.
 */
package content.theme

import app.message.model.MessageImage
import com.google.gson.annotations.SerializedName

data class ContentTheme(
    @SerializedName("badgeImage")
    val badgeImage: MessageImage? = null,
    @SerializedName("backgroundColor")
    private val _backgroundColor: String? = "#FFE100",
    @SerializedName("contentColor")
    private val _contentColor: String? = "#DF3149",
    @SerializedName("buttonTextColor")
    private val _buttonTextColor: String? = "#FFFFFF",
    @SerializedName("buttonBackgroundColor")
    private val _buttonBackgroundColor: String? = "#DF3149",
    @SerializedName("alternativeButtonTextColor")
    private val _alternativeButtonTextColor: String? = "#DF3149",
    @SerializedName("alternativeButtonBackgroundColor")
    private val _alternativeButtonBackgroundColor: String? = "#FFFFFF",
    @SerializedName("rayMaskingColor")
    private val _rayMaskingColor: String? = "#FFD502",
    @SerializedName("imageShadowColor")
    private val _imageShadowColor: String? = "#F5A623",
    @SerializedName("imageShadowOpacity")
    private val imageShadowOpacity: Float? = 1F,
    @SerializedName("borderShadowOpacity")
    private val borderShadowOpacity: Float? = 0.12F
){
    /**
     * Computed on every read, not cached. An explicitly passed null stays null here, because a
     * Kotlin default applies only to an omitted argument.
     */
    val formattedBackgroundColor: String?
        get() = _backgroundColor?.formatColor()
    val formattedButtonBackgroundColor: String?
        get() = _buttonBackgroundColor?.formatColor()
    val formattedButtonTextColor: String?
        get() = _buttonTextColor?.formatColor()
    val formattedContentColor: String?
        get() = _contentColor?.formatColor()
    val formattedRayMaskingColor: String?
        get() = _rayMaskingColor?.formatColor()
}

/*
 * Base model for one add-on configuration property, mapped from JSON by Gson field names and
 * Serializable. Every constructor argument has a default, so subclasses can call AddOnProperty()
 * and fields can be set afterwards; unset fields keep empty names, the UNKNOWN type and null
 * optional values.
 */
package addon

import com.google.gson.annotations.SerializedName
import io.crew.android.models.addon.ConfigurationTypeEnum
import java.io.Serializable

/**
 * Open so subclasses can add type-specific defaults and options; it defines no equals, so
 * instances compare by identity.
 */
open class AddOnProperty(
        @SerializedName("propertyName")
        var propertyName: String = "",
        @SerializedName("displayName")
        var displayName: String = "",
        @SerializedName("type")
        var type: ConfigurationTypeEnum = ConfigurationTypeEnum.UNKNOWN,
        @SerializedName("description")
        var description: String? = null,
        @SerializedName("iconPublicId")
        var iconPublicId: String? = null,
        @SerializedName("badgePublicId")
        var badgePublicId: String? = null,
        @SerializedName("requiresPro")
        var requiresPro: Boolean? = null,
        @SerializedName("required")
        var required: Boolean? = null,
        @SerializedName("validationRegex")
        var validationRegex: String? = null,
) : Serializable

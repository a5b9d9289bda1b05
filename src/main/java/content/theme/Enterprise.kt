package content.theme

import app.crew.model.TimestampedItem
import com.google.gson.annotations.SerializedName

/**
 * An enterprise account above one or more organizations. goldStars is null when the account has
 * no gold star settings.
 */
class Enterprise(
    @SerializedName("id") override val id: String,
    @SerializedName("updatedAt") override val updatedAt: Long,
    @SerializedName("name") val name: String? = null,
    @SerializedName("commandCenterEnabled") val isCommandCenterEnabled: Boolean? = null,
    @SerializedName("goldStars") val goldStars: GoldStarConfig? = null,
    /** Public id of the account's logo image; null when it has none. */
    @SerializedName("publicId") val publicId: String? = null,
    /** The account's add-on settings (the shift add-on); null when the account has none. */
    @SerializedName("addOnView") val addOnView: EnterpriseAddOnView? = null,
    /** Account-wide settings (cross-location shifts); null when the account sends none. */
    @SerializedName("settings") val settings: EnterpriseSettings? = null
) : TimestampedItem()

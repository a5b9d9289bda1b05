package content.theme

import com.google.gson.annotations.SerializedName

/**
 * The enterprise account's view of its add-ons. shiftSettings is null when the account has no
 * shift add-on settings.
 */
class EnterpriseAddOnView(
    @SerializedName("shiftSettings") val shiftSettings: EnterpriseShiftSettings? = null
)

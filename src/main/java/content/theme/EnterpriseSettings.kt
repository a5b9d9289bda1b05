package content.theme

import com.google.gson.annotations.SerializedName

/**
 * Settings that hold for every organization of an enterprise account. Absent keys stay null.
 */
class EnterpriseSettings(
    @SerializedName("crossLocation") val crossLocation: CrossLocation? = null
) {
    /**
     * Cross-location shifts: shifts that members of the account's other organizations can take.
     * A null enabled counts as off for callers.
     */
    class CrossLocation(
        @SerializedName("enabled") val enabled: Boolean? = null
    )
}

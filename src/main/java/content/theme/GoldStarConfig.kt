package content.theme

import com.google.gson.annotations.SerializedName

class GoldStarConfig {

    @SerializedName("enabled")
    private var enabled: Boolean? = null
        get() {
            return field
        }

    @SerializedName("disallowGoldStarPurchases")
    private var disallowGoldStarPurchases: Boolean? = null


    // True only when the config is enabled and gold star purchases are disallowed
    fun isDisallowed(): Boolean {
        // A null for either flag counts as false, so a missing key yields false.
        return disallowGoldStarPurchases == true && enabled == true
    }


}

/*
 * Update prompt model with title, body text, upgrade link and an UpgradeType from AppVersionApi,
 * all nullable with null defaults.
 */
package app.api

import com.google.gson.annotations.SerializedName
import app.api.AppVersionApi.UpgradeType

data class AppUpdateRequired(
    @SerializedName("title") val title: String? = null,
    @SerializedName("body") val body: String? = null,
    @SerializedName("upgradeLink") val upgradeLink: String? = null,
    @SerializedName("upgradeType") val upgradeType: UpgradeType? = null
)

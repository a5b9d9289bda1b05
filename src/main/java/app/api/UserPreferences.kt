/*
 * User preference fields, all nullable with null defaults: tip timestamps held as Long, one-time
 * education and dismissal flags, the media auto-download choice, local time zone display and a
 * purchases string. UserPreferencesWrapper nests the object under "extendedAttributes", so these
 * preferences are sent inside that attribute block.
 */
package app.api

import com.google.gson.annotations.SerializedName
import io.crew.android.models.user.MediaAutoDownloadSetting

/**
 * The two fields ending in TipLastShown are Longs, while addWageTipShown is a Boolean, so that tip
 * only records whether it was shown, not when.
 */
class UserPreferences(
    @SerializedName("shiftCalendarTipLastShown") val shiftCalendarTipLastShown: Long? = null,
    @SerializedName("shiftManagerTipLastShown") val shiftManagerTipLastShown: Long? = null,
    @SerializedName("addWageTipShown") val addWageTipShown: Boolean? = null,
    @SerializedName("automaticallyDownload") val automaticallyDownload: MediaAutoDownloadSetting? = null,
    @SerializedName("showDatesInLocalTimeZone") val showDatesInLocalTimeZone: Boolean? = null,
    @SerializedName("hasSeenConnectionsEducation") val hasSeenConnectionsEducation: Boolean? = null,
    @SerializedName("hasSeenConnectionsTabEducation") val hasSeenConnectionsTabEducation: Boolean? = null,
    @SerializedName("hasDismissedFilesIntro") val hasDismissedFilesIntro: Boolean? = null,
    @SerializedName("hasDismissedAvailabilityUpsell") val hasDismissedAvailabilityUpsell: Boolean? = null,
    @SerializedName("purchases") val purchases: String? = null
) {

    class UserPreferencesWrapper(
        @SerializedName("extendedAttributes") val extendedAttributes: UserPreferences
    )
}

/*
 * Holds per-user flags, timestamps and settings that Gson maps to and from the JSON keys named in
 * each @SerializedName. Every property is nullable and defaults to null, so a key missing from the
 * payload stays null rather than false or zero.
 */
package app.model

import com.google.gson.annotations.SerializedName
import io.crew.android.models.user.MediaAutoDownloadSetting

/**
 * Every parameter has a default, so Kotlin generates a no-arg constructor, which Gson uses.
 */
data class ExtendedAttributes(
    @SerializedName("shiftCalendarTipLastShown")
    val shiftCalendarTipLastShown: Long? = null,
    @SerializedName("shiftManagerTipLastShown")
    val shiftManagerTipLastShown: Long? = null,
    @SerializedName("addWageTipShown")
    val addWageTipShown: Boolean? = null,
    @SerializedName("automaticallyDownload")
    val automaticallyDownload: MediaAutoDownloadSetting? = null,
    @SerializedName("showDatesInLocalTimeZone")
    val showDatesInLocalTimeZone: Boolean? = null,
    @SerializedName("hasDismissedFilesIntro")
    val hasDismissedFilesIntro: Boolean? = null,
    @SerializedName("hasSeenConnectionsTabEducation")
    val hasSeenConnectionsTabEducation: Boolean? = null,
    @SerializedName("hasSeenConnectionsEducation")
    val hasSeenConnectionsEducation: Boolean? = null,
    @SerializedName("hasDismissedAvailabilityUpsell")
    val hasDismissedAvailabilityUpsell : Boolean? = null,
    @SerializedName("purchases")
    val purchases: String? = null,
)

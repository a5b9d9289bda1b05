package app.model

import com.google.gson.annotations.SerializedName

/**
 * All fields are nullable, so callers must handle settings the server left out.
 */
data class UserSettings(
    @SerializedName("notifications")
    val notificationSettings: NotificationSettings?,
    @SerializedName("canLogMalformedData")
    val canLogMalformedData: Boolean?,
    /**
     * Whether the user has team files turned on (the files screen shows its help until then).
     */
    @SerializedName("filesEnabled")
    val filesEnabled: Boolean? = null
)

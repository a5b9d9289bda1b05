package app.model

import com.google.gson.annotations.SerializedName

/**
 * Both fields are nullable, so callers must handle settings the server left out.
 */
data class UserSettings(
    @SerializedName("notifications")
    val notificationSettings: NotificationSettings?,
    @SerializedName("canLogMalformedData")
    val canLogMalformedData: Boolean?
)

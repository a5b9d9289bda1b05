package app.notifications2

import u9.SerializedName

/**
 * Nullable because the JSON may omit notificationSound.
 */
data class UserDevice(
        @SerializedName("notificationSound") val notificationSound: String?
)

/*
 * The notificationSound JSON field of a device, null when Gson finds it absent.
 */
package app.notifications2

import com.google.gson.annotations.SerializedName

data class UserDevice(
        @SerializedName("notificationSound") val notificationSound: String?
)

package api2

import chat.typing.NetworkTracker
import chat.typing.JsonSerializers
import chat.typing.LocalStore
import com.garlelia.android.crew.WaitHelper
import com.garlelia.android.crew.network.BaseNetworkApi
import com.garlelia.android.crew.ui.profile.NotificationSoundOptions
import com.google.gson.Gson

/**
 * Wrappers for User Devices API
 */
class UserDeviceApi : BaseNetworkApi(WaitHelper(), NetworkTracker.getInstance().getLocalStore(), JsonSerializers.instance) {

    /**
     * Update the notification sound on the user device.
     *
     * @param soundOption The notification sound to set.
     * @param userId      The user ID to update the entity for.
     * @param deviceId    The id of the user device entity.
     * @param callBack    Callback with the results.
     */
    fun updateNotificationSound(soundOption: NotificationSoundOptions,
                                userId: String,
                                deviceId: String,
                                callBack: LocalStore.RestResultCallback) {

        // Both sound ids go into one body, and either may be null.
        val map: Map<String, String?> = mapOf(
                "notificationSound" to soundOption.soundId,
                "notificationSoundSecondary" to soundOption.soundSecondaryId)

        val jsonBody =  Gson().toJson(map)

        // For example, user "u1" and device "d2" give "/users/u1/devices/d2".
        val url = "/users/$userId/devices/" + deviceId
        requestWithBodyTracked(url, jsonBody, callBack)
    }

    fun getUserDevice(userId: String,
                      deviceId: String,
                      callBack: LocalStore.RestResultCallback) {
        // Same path as updateNotificationSound, but read with a GET.
        val url = "/users/$userId/devices/$deviceId"
        requestGetHandled(url, callBack)
    }
}

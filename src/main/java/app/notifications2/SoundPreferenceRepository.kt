/*
 * Fetches and updates a device's notification sound through UserDeviceApi, and publishes the
 * parsed UserDevice through one shared MutableLiveData. Both methods return that LiveData at once,
 * before the request answers. Later the callback parses the JSON with the app's Gson and sets the
 * value. A null result leaves the last value in place, and the error argument is not read.
 */
package app.notifications2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import api.CrewError
import api2.UserDeviceApi
import chat.typing.JsonSerializers
import chat.typing.LocalStore
import com.garlelia.android.crew.ui.profile.NotificationSoundOptions
import java.lang.reflect.Type

class SoundPreferenceRepository {

    /**
     * Both calls share this field, so observers of either see whichever response arrived last.
     */
    private val soundLiveData = MutableLiveData<UserDevice>()

    fun fetchNotificationSound(userId: String, deviceId: String): LiveData<UserDevice> {
        val retrofitInstance = UserDeviceApi()

        retrofitInstance.getUserDevice(userId, deviceId, object : LocalStore.RestResultCallback {
            override fun onResult(result: String?, error: CrewError?) {
                if (result != null) {
                    val type: Type = SoundLookupTypeToken().type
                    // Same type resolution as in the update call: the token's type, read by the
                    // app's Gson.
                    soundLiveData.value = JsonSerializers.get().fromJson<UserDevice>(result, type)
                }
            }
        })
        return soundLiveData
    }

    fun updateNotificationSound(soundOption: NotificationSoundOptions, userId: String, deviceId: String): LiveData<UserDevice> {
        val retrofitInstance = UserDeviceApi()

        retrofitInstance.updateNotificationSound(soundOption, userId, deviceId, object : LocalStore.RestResultCallback {
            override fun onResult(result: String?, error: CrewError?) {
                // Only a non-null body replaces the value, so a failed update leaves the
                // previously fetched sound visible.
                if (result != null) {
                    val type: Type = SoundUpdateTypeToken().type
                    soundLiveData.value = JsonSerializers.get().fromJson<UserDevice>(result, type)
                }
            }
        })

        return soundLiveData
    }
}

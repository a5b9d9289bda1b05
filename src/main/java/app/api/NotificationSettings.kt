/*
 * Notification settings body with a sound switch, per-category switches, a mute end time, a mute
 * schedule and a mute duration in seconds, all nullable. Two nested wrappers place it at
 * settings.notifications, so SettingsWrapper(NotificationSettingsWrapper(settings)) produces that
 * nesting in the JSON.
 */
package app.api

import app.model.MuteSchedule
import com.google.common.base.Optional
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import io.crew.android.networking.gson.OptionalNullableAdapter

/**
 * For muteTimeInSeconds, nullSafe = false makes Gson hand null values to OptionalNullableAdapter
 * itself instead of handling nulls on the adapter's behalf.
 */
class NotificationSettings(
    @SerializedName("soundEnabled") val soundEnabled: Boolean? = null,
    @SerializedName("muteAllEndTime") val muteAllEndTime: Long? = null,
    @SerializedName("scheduleNotificationsEnabled") val scheduleNotificationsEnabled: Boolean? = null,
    @SerializedName("taskNotificationsEnabled") val taskNotificationsEnabled: Boolean? = null,
    @SerializedName("newUserNotificationsEnabled") val newUserNotificationsEnabled: Boolean? = null,
    @SerializedName("muteSchedule") val muteSchedule: MuteSchedule? = null,
    @JsonAdapter(OptionalNullableAdapter::class, nullSafe = false)
    @SerializedName("muteTimeInSeconds") val muteTimeInSeconds: Optional<Long?>? = null
) {

    class SettingsWrapper(
        @SerializedName("settings") val settings: NotificationSettingsWrapper
    )

    class NotificationSettingsWrapper(
        @SerializedName("notifications") val notifications: NotificationSettings
    )
}

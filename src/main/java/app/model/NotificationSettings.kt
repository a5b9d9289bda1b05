/*
 * Gson model of notification preferences: per-category toggles, a mute-all end time and a nested
 * MuteSchedule. All are nullable and stay null when their keys are absent.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class NotificationSettings(
    @SerializedName("muteAllEndTime")
    val muteAllEndTime: Long? = null,
    @SerializedName("soundEnabled")
    val soundEnabled: Boolean? = null,
    @SerializedName("scheduleNotificationsEnabled")
    val scheduleNotificationsEnabled: Boolean? = null,
    @SerializedName("taskNotificationsEnabled")
    val taskNotificationsEnabled: Boolean? = null,
    @SerializedName("newUserNotificationsEnabled")
    val newUserNotificationsEnabled: Boolean? = null,
    @SerializedName("muteSchedule")
    val muteSchedule: MuteSchedule? = null,
)

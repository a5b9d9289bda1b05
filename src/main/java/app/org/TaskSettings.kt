/*
 * Holds task feature options keyed by SerializedName; each is a nullable var that defaults to
 * null.
 */
package app.org

import com.google.gson.annotations.SerializedName

/**
 * isTaskEnabled and isTaskCreateAdminsOnly in SettingsChecksKt read enabled and
 * onlyAdminsCanCreate, and treat null as false.
 */
data class TaskSettings(
    @SerializedName("enabled")
    var enabled: Boolean? = null,
    @SerializedName("onlyAdminsCanCreate")
    var onlyAdminsCanCreate: Boolean? = null,
    @SerializedName("dueDateEnabled")
    var dueDateEnabled: Boolean? = null,
    @SerializedName("proofOfCompletionEnabled")
    var proofOfCompletionEnabled: Boolean? = null,
    @SerializedName("subtasksEnabled")
    var subtasksEnabled: Boolean? = null,
    @SerializedName("templatesEnabled")
    var templatesEnabled: Boolean? = null
)

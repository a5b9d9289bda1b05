package app.org

import u9.c_2

/**
 * isTaskEnabled and isTaskCreateAdminsOnly read a null flag here as false, as they do a null
 * TaskSettings.
 */
data class TaskSettings(
    @c_2("enabled")
    var enabled: Boolean? = null,
    @c_2("onlyAdminsCanCreate")
    var onlyAdminsCanCreate: Boolean? = null,
    @c_2("dueDateEnabled")
    var dueDateEnabled: Boolean? = null,
    @c_2("proofOfCompletionEnabled")
    var proofOfCompletionEnabled: Boolean? = null,
    @c_2("subtasksEnabled")
    var subtasksEnabled: Boolean? = null,
    @c_2("templatesEnabled")
    var templatesEnabled: Boolean? = null
)

/*
 * Holds call options, each keyed by its SerializedName.
 */
package app.org

import com.google.gson.annotations.SerializedName

/**
 * Both flags default to false when it is built without arguments.
 */
class CallSettings(
    @SerializedName("enabled")
    val enabled: Boolean? = false,
    @SerializedName("onlyAdminsCanCall")
    val onlyAdminsCanCall: Boolean? = false
)

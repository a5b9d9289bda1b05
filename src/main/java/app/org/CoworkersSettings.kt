/*
 * Holds position-editing options keyed by SerializedName; each is null when its key is absent.
 */
package app.org

import com.google.gson.annotations.SerializedName

/**
 * The fields are var, so an instance can be changed after it is parsed.
 */
data class CoworkersSettings(
    @SerializedName("canEditPosition")
    var canEditPosition: Boolean? = null,
    @SerializedName("onlyAdminsCanEditPosition")
    var onlyAdminsCanEditPosition: Boolean? = null
)

/*
 * Holds a single nullable enabled flag keyed by SerializedName.
 */
package app.org

import com.google.gson.annotations.SerializedName

data class ZaldaNixSettings(
    @SerializedName("enabled")
    var enabled: Boolean? = null
)

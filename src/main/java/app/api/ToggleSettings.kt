/*
 * Single nullable enabled flag; the wrapper nests it under "reportMessage".
 */
package app.api

import com.google.gson.annotations.SerializedName

class ToggleSettings(
    @SerializedName("enabled") val enabled: Boolean? = null
) {

    class ReportMessageWrapper(
        @SerializedName("reportMessage") val reportMessage: ToggleSettings
    )
}

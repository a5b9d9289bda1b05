/*
 * Gson model with the settings, the default name and the monitoring visibility; every field is
 * nullable.
 */
package conversation

import com.google.gson.annotations.SerializedName
import io.crew.android.models.compat.MonitoringVisibility

data class ConversationPreflight(
    @SerializedName("settings")
    var settings: ConversationSettings?,
    @SerializedName("defaultName")
    var defaultName: String?,
    @SerializedName("monitoringVisibility")
    var monitoringVisibility: MonitoringVisibility?
)

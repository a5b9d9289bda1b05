package app.message.reactions

import com.garlelia.android.crew.ui.messagedetails.IncidentsWebserviceRequestBody.IncidentType
import json.SerializedName

/**
 * Serialized under the key "type".
 */
data class ReportCategory(@SerializedName("type") val type: IncidentType)

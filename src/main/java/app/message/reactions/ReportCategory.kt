/*
 * Gson writes the incident type under the JSON key type.
 */
package app.message.reactions

import com.garlelia.android.crew.ui.messagedetails.IncidentsWebserviceRequestBody.IncidentType
import com.google.gson.annotations.SerializedName

data class ReportCategory(@SerializedName("type") val type: IncidentType)

/*
 * Outcome of reporting a message; only crewError is public, yet all four fields take part in
 * equals and toString.
 */
package app.message.reactions

import api.CrewError
import app.model.User
import com.garlelia.android.crew.ui.messagedetails.IncidentsWebserviceRequestBody.IncidentType

data class ReportMsgStateViewItem(
    private val messageId: String,
    private val from: User?,
    private val incidentType: IncidentType,
    val crewError: CrewError?
)

/*
 * Passes report calls straight through to the report API. It fetches categories for a message, and
 * files a report by wrapping the chosen incident type in a ReportCategory inside a
 * ReportRequestBody. Results stay raw Retrofit Responses in a Single, so callers inspect HTTP
 * status themselves.
 */
package app.message.reactions

import com.garlelia.android.crew.ui.messagedetails.IncidentsWebserviceRequestBody.IncidentType
import okhttp3.ResponseBody
import io.reactivex.rxjava3.core.Single
import retrofit2.Response

class IncidentsRepository(private val incidentsWebservice: MessageReportApi) {

  fun getReportCategories(messageId: String): Single<Response<List<ReportCategory>>> {
    return incidentsWebservice.fetchReportCategories(messageId)
  }

  fun reportMessage(
    messageId: String,
    type: IncidentType
  ): Single<Response<ResponseBody>> {
    return incidentsWebservice
        .createReport(messageId, ReportRequestBody(reportCategory = ReportCategory(type)))
  }
}

/*
 * Retrofit declarations for message reporting: a GET lists the report categories for a message,
 * and a POST submits a report body for it.
 */
package app.message.reactions;

import io.reactivex.rxjava3.core.Single;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.POST;
import retrofit2.http.Body;

/**
 * Interface used to describe network interactions related to message reporting.
 */
public interface MessageReportApi {
    /**
     * The leading slashes make both paths resolve from the host root. Wrapping results in Response
     * delivers non-2xx statuses as values, not as errors.
     */
    @GET("/incidents/message/{messageId}/report-categories")
    Single<Response<List<ReportCategory>>> fetchReportCategories(
            @Path("messageId") String messageId);

    @POST("/incidents/message/{messageId}/reports")
    Single<Response<ResponseBody>> createReport(
            @Path("messageId") String messageId,
            @Body ReportRequestBody reportRequestBody);
}

/*
 * Declares Retrofit endpoints to add members to, update, delete and preview recurrence schedules.
 * Preview posts the schedule details and gets formatted text back.
 */
package app.api;

import io.crew.android.models.calendaritems.RecurrenceSchedule;
import io.reactivex.rxjava3.core.Single;
import retrofit2.Response;
import okhttp3.ResponseBody;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.PATCH;
import retrofit2.http.Path;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface RecurrenceScheduleApi {

    @PATCH("/recurrence-schedules/{recurrenceScheduleId}/members")
    Single<Response<ResponseBody>> addMembers(@Path("recurrenceScheduleId") String recurrenceScheduleId, @Body UpdateRecurrenceScheduleMembersRequestBody body);

    /**
     * Both deletes hit the same path. This one adds an initializingTaskId query, which Retrofit
     * drops when it is null, and returns the raw body. delete instead parses the reply as the
     * RecurrenceSchedule.
     */
    @DELETE("/recurrence-schedules/{recurrenceScheduleId}")
    Single<Response<ResponseBody>> deleteRecurrenceSchedule(@Path("recurrenceScheduleId") String recurrenceScheduleId, @Query("initializingTaskId") String initializingTaskId);

    @DELETE("/recurrence-schedules/{recurrenceScheduleId}")
    Single<Response<RecurrenceSchedule>> delete(@Path("recurrenceScheduleId") String recurrenceScheduleId);

    @PATCH("/recurrence-schedules/{recurrenceScheduleId}")
    Single<Response<RecurrenceSchedule>> updateRecurrenceSchedule(@Path("recurrenceScheduleId") String recurrenceScheduleId, @Body RecurrenceScheduleRequestBody body);

    @POST("/recurrence-schedules/preview")
    Single<Response<RecurrencePreview>> previewRecurrenceSchedule(@Body RecurrenceScheduleDetails body);
}

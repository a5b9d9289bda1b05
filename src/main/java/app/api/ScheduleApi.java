package app.api;

import app.calendar.Shoutout;
import io.reactivex.rxjava3.core.Single;
import remote.ApiResponse;
import okhttp3.ResponseBody;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Path;
import retrofit2.http.POST;

public interface ScheduleApi {

    /**
     * Create and delete both parse their response as a Shoutout.
     */
    @POST("/schedules")
    Single<ApiResponse<Shoutout>> createSchedule(@Body ScheduleRequestBody body);


    @POST("/schedules/{scheduleId}/thanks")
    Single<ApiResponse<ResponseBody>> sendScheduleThanks(@Path("scheduleId") String scheduleId);

    @DELETE("/schedules/{scheduleId}")
    Single<ApiResponse<Shoutout>> delete(@Path("scheduleId") String scheduleId);
}

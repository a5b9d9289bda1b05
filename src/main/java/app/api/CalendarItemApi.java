package app.api;

import app.calendar.CalendarItem;
import app.calendar.CalendarItemNote;
import app.calendar.MemberDetails;
import app.calendar.TimeSummary;
import io.reactivex.rxjava3.core.Single;
import java.util.List;
import remote.ApiResponse;
import okhttp3.ResponseBody;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.Path;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

public interface CalendarItemApi {
    /**
     * Create here and update below take the same MultiAssignShiftRequestBody, one as POST and one
     * as PATCH.
     */
    @POST("/calendar-items")
    Single<ApiResponse<CalendarItem>> createCalendarItem(@Body MultiAssignShiftRequestBody body);

    /**
     * PUT, unlike the POST and PATCH member calls below.
     */
    @PUT("/calendar-items/{calendarItemId}/members")
    Single<ApiResponse<ResponseBody>> addCalendarItemMembers(@Path("calendarItemId") String calendarItemId, @Body MembersBody body);

    @DELETE("/calendar-items/{calendarItemId}")
    Single<ApiResponse<ResponseBody>> delete(@Path("calendarItemId") String calendarItemId);

    @DELETE("/calendar-items/{calendarItemId}/members/{userId}")
    Single<ApiResponse<ResponseBody>> removeMember(@Path("calendarItemId") String calendarItemId, @Path("userId") String userId);

    /**
     * This and updateMemberSchedule POST the same path; only the body type differs.
     */
    @POST("/calendar-items/{calendarItemId}/members/{userId}")
    Single<ApiResponse<ResponseBody>> updateMemberDetails(@Path("calendarItemId") String calendarItemId, @Path("userId") String userId, @Body MembershipStatusCalendarItemRequestBody body);

    @POST("/calendar-items/{calendarItemId}/members/{userId}")
    Single<ApiResponse<ResponseBody>> updateMemberSchedule(@Path("calendarItemId") String calendarItemId, @Path("userId") String userId, @Body MembershipReplacementStatusCalendarItemRequestBody body);

    @PATCH("/calendar-items/{calendarItemId}")
    Single<ApiResponse<CalendarItem>> updateCalendarItem(@Path("calendarItemId") String calendarItemId, @Body MultiAssignShiftRequestBody body);

    /**
     * PATCH on the same member path, with the same body type as updateMemberDetails.
     */
    @PATCH("/calendar-items/{calendarItemId}/members/{userId}")
    Single<ApiResponse<ResponseBody>> updateCalendarItemMember(@Path("calendarItemId") String calendarItemId, @Path("userId") String userId, @Body MembershipStatusCalendarItemRequestBody body);

    @GET("/calendar-items/{calendarItemId}/members/{memberUserId}/shift-details")
    Single<ApiResponse<TimeSummary>> getShiftDetails(@Path("calendarItemId") String calendarItemId, @Path("memberUserId") String memberUserId);

    @GET("/calendar-items/{calendarItemId}/members/{userId}/details")
    Single<ApiResponse<MemberDetails>> getMemberDetails(@Path("calendarItemId") String calendarItemId, @Path("userId") String userId);

    @GET("/calendar-items/{calendarItemId}/actions")
    Single<ApiResponse<List<CalendarItemNote>>> getCalendarItemActions(@Path("calendarItemId") String calendarItemId);

    /**
     * Hits the recurrence-schedules path, not calendar-items. applyAfterDate is a primitive long,
     * so it is always sent.
     */
    @DELETE("/recurrence-schedules/{recurrenceScheduleId}")
    Single<ApiResponse<ResponseBody>> deleteRecurrenceScheduleAfter(@Path("recurrenceScheduleId") String recurrenceScheduleId, @Query("applyAfterDate") long applyAfterDate);

    /**
     * With no leading slash, Retrofit resolves this path against the base URL's path, while the
     * other paths start at the host root. Both bounds are primitive longs and are always sent.
     */
    @GET("organizations/{organizationId}/all-calendar-data")
    Single<ApiResponse<AllCalendarDataResponse>> getAllCalendarData(@Path("organizationId") String organizationId, @Query("startsAtOrAfter") long startsAtOrAfter, @Query("startsAtOrBefore") long startsAtOrBefore);
}

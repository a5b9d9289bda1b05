/*
 * Retrofit interface for organizations. It reads an organization and its migration details,
 * triggers a migration, reads the gold-star leaderboard, creates organizations, posts thanks,
 * patches settings, patches the organization itself and updates add-ons. Eleven overloads of
 * updateSettings share one PATCH settings path and all return the updated Organization; the
 * compile-time type of the body picks which one runs. The nested DefaultImpls supplies an empty
 * body when postThanks is called without one.
 */
package app.api;

import app.migration.MigrationDecisionBody;
import app.migration.MigrationModal;
import app.org.Organization;
import io.reactivex.rxjava3.core.Single;
import okhttp3.ResponseBody;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import com.google.gson.JsonObject;

public interface OrganizationApi {
  @GET("/organizations/{organizationId}")
  Single<Response<Organization>> get(
      @Path("organizationId") String organizationId
  );

  /**
   * Returns a MigrationModal; migrateOrganization below posts a MigrationDecisionBody to a
   * separate migrate path.
   */
  @GET("/organizations/{organizationId}/migration-details")
  Single<Response<MigrationModal>> getMigrationDetails(
      @Path("organizationId") String organizationId
  );

  @POST("/organizations/{organizationId}/migrate")
  Single<Response<ResponseBody>> migrateOrganization(
      @Path("organizationId") String organizationId,
      @Body MigrationDecisionBody body
  );

  /**
   * userId and month are plain query strings, passed through in whatever format the caller gives;
   * Retrofit drops either one when it is null.
   */
  @GET("/organizations/{organizationId}/leaderboard/gold-stars")
  Single<Response<SearchResults>> getGoldStars(
      @Path("organizationId") String organizationId,
      @Query("userId") String userId,
      @Query("month") String month
  );

  @POST("/organizations")
  Single<Response<Organization>> createOrganization(@Body CreateTeamBody createTeamBody);

  /**
   * The body is a raw JsonObject, so its shape is not checked at compile time; DefaultImpls sends
   * an empty object when the caller omits it.
   */
  @POST("/organizations/{organizationId}/members/{userId}/thanks")
  Single<Response<ResponseBody>> postThanks(
      @Path("organizationId") String organizationId, @Path("userId") String userId,
      @Body JsonObject body
  );

  /**
   * From here to the last updateSettings overload, each wrapper type sends a different slice of
   * settings to the same path. Adding a new settings body needs another overload with its own
   * static type, because Retrofit builds requests from the declared parameter type.
   */
  @PATCH("/organizations/{organizationId}/settings")
  Single<Response<Organization>> updateSettings(
      @Path("organizationId") String organizationId, @Body SettingsBody.InviteBody inviteBody);

  @PATCH("/organizations/{organizationId}/settings")
  Single<Response<Organization>> updateSettings(
      @Path("organizationId") String organizationId, @Body ChannelCreationBody.LocationGroupsWrapper locationGroupsWrapper);

  @PATCH("/organizations/{organizationId}/settings")
  Single<Response<Organization>> updateSettings(
      @Path("organizationId") String organizationId, @Body GroupsSettingsBody.GroupsBody groupsBody);

  @PATCH("/organizations/{organizationId}/settings")
  Single<Response<Organization>> updateSettings(
      @Path("organizationId") String organizationId, @Body TimeZoneBody.LocaleWrapper localeWrapper);

  @PATCH("/organizations/{organizationId}/settings")
  Single<Response<Organization>> updateSettings(
      @Path("organizationId") String organizationId, @Body ScheduleSettings.ScheduleSettingsWrapper scheduleSettingsWrapper);

  @PATCH("/organizations/{organizationId}/settings")
  Single<Response<Organization>> updateSettings(
      @Path("organizationId") String organizationId, @Body ProfanityFilterSettings.ProfanityFilterSettingsBody profanityFilterSettingsBody);

  @PATCH("/organizations/{organizationId}/settings")
  Single<Response<Organization>> updateSettings(
      @Path("organizationId") String organizationId, @Body DocumentSharingBody.ConversationsBody conversationsBody);

  @PATCH("/organizations/{organizationId}/settings")
  Single<Response<Organization>> updateSettings(
      @Path("organizationId") String organizationId, @Body GifSharingBody.GifsBody gifsBody);

  @PATCH("/organizations/{organizationId}/settings")
  Single<Response<Organization>> updateSettings(
      @Path("organizationId") String organizationId, @Body ToggleSettings.ReportMessageWrapper reportMessageWrapper);

  @PATCH("/organizations/{organizationId}/settings")
  Single<Response<Organization>> updateSettings(
      @Path("organizationId") String organizationId, @Body FeatureToggles.ReportsWrapper reportsWrapper);

  @PATCH("/organizations/{organizationId}/settings")
  Single<Response<Organization>> updateSettings(
      @Path("organizationId") String organizationId, @Body AnnouncementSettings.AnnouncementSettingsWrapper announcementSettingsWrapper);

  /**
   * Two overloads patch the organization resource itself rather than its settings subresource, and
   * the body type decides between them.
   */
  @PATCH("/organizations/{organizationId}")
  Single<Response<Organization>> updateOrganization(
      @Path("organizationId") String organizationId, @Body DismissCalendarPromptRequest body);

  @PATCH("/organizations/{organizationId}")
  Single<Response<Organization>> updateOrganization(
      @Path("organizationId") String organizationId, @Body OrganizationUpdateBody body);

  /**
   * The add-on ID is a second path segment, and the body is a raw JsonObject sent as given.
   */
  @PATCH("/organizations/{organizationId}/add-ons/{addOnId}")
  Single<Response<ResponseBody>> updateAddOn(
      @Path("organizationId") String organizationId,
      @Path("addOnId") String addOnId,
      @Body JsonObject body
  );

  // Bridge for Kotlin default arguments; bit 4 of the mask means the body was omitted.
  final class DefaultImpls {
    /**
     * The mask bits count parameters from the first: 1 is organizationId, 2 is userId, 4 is body.
     * With a mask of 4 the body becomes a new empty JsonObject, which Gson writes as {}, so the
     * request never carries a null body.
     */
    public static Single postThanks(OrganizationApi organizationApi, String organizationId, String userId, JsonObject body, int mask, Object handler) {
      // A non-null handler is refused before any request is made.
      if (handler != null) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: postThanks");
      }
        if ((mask & 4) != 0) {
            body = new JsonObject();
        }
        return organizationApi.postThanks(organizationId, userId, body);
    }
  }
}

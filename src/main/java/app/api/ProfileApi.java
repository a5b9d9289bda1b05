/*
 * Retrofit endpoints for profiles, job experience and awards, each returning an RxJava Single of
 * the raw Response. Profiles are read by profile id or through a user id, changed with PATCH, and
 * reminded with POST, with RemindDefaults supplying a default body for the reminder. Experience
 * and award listings take a cursor query for paging. Experience entries are created, updated and
 * deleted under their profile id.
 */
package app.api;

import app.profile.model.Profile;
import retrofit2.http.GET;
import io.reactivex.rxjava3.core.Single;
import retrofit2.Response;
import retrofit2.http.Path;
import retrofit2.http.PATCH;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.DELETE;
import okhttp3.ResponseBody;

public interface ProfileApi {

  //
  // Profile
  //

  @GET("/profiles/{profileId}")
  Single<Response<Profile>> get(
      @Path("profileId") String profileId
  );

  @GET("/users/{userId}/profile")
  Single<Response<Profile>> getUserProfile(
      @Path("userId") String userId
  );

  /**
   * patchProfile and updateProfile hit the same PATCH path and differ only in the body type that
   * is serialized into the request.
   */
  @PATCH("/profiles/{profileId}")
  Single<Response<Profile>> patchProfile(
      @Path("profileId") String profileId,
      @Body RequestBodies.AwardIdsRequestBody request
  );

  @PATCH("/profiles/{profileId}")
  Single<Response<Profile>> updateProfile(
      @Path("profileId") String profileId,
      @Body RequestBodies.UpdateProfileRequestBody body
  );

  @POST("/profiles/{profileId}/remind")
  Single<Response<Profile>> postRemind(
      @Path("profileId") String profileId,
      @Body RequestBodies.RemindRequestBody request
  );

  /**
   * Static helper that lets a caller invoke postRemind with its body chosen through a bit mask. It
   * only delegates to the ProfileApi it is given and returns that call's Single unchanged.
   */
  final class RemindDefaults {
    /**
     * Bit 2 of mask marks remindRequest as omitted, so a fresh RemindRequest is sent instead. For
     * example, mask = 2 ignores the passed request and mask = 0 keeps it. Any non-null handler throws.
     */
    public static Single<Response<Profile>>
    postRemind$default(ProfileApi profileApi,
        String profileId,
        RequestBodies.RemindRequestBody remindRequest,
        int mask, Object handler) {
      if (handler == null) {
          return profileApi.postRemind(profileId, (mask & 2) != 0 ? new RequestBodies.RemindRequestBody() : remindRequest);
      } else {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: postRemind");
      }
    }
  }

  //
  // Experience
  //

  @GET("/profiles/{profileId}/job-experience")
  Single<Response<JobExperienceResponse>> getJobExperience(
      @Path("profileId") String profileId,
      @Query("cursor") String cursor
  );

  /**
   * Create and update send the same WorkExperienceRequestBody type, and both expect a
   * JobExperienceResponse back.
   */
  @POST("/profiles/{profileId}/job-experience")
  Single<Response<JobExperienceResponse>> createJobExperience(
      @Path("profileId") String profileId,
      @Body RequestBodies.WorkExperienceRequestBody jobExperienceRequest
  );

  @PATCH("/profiles/{profileId}/job-experience/{jobExperienceId}")
  Single<Response<JobExperienceResponse>> updateJobExperience(
      @Path("profileId") String profileId,
      @Path("jobExperienceId") String jobExperienceId,
      @Body RequestBodies.WorkExperienceRequestBody jobExperienceRequest
  );

  /**
   * Returns an untyped ResponseBody rather than a parsed model.
   */
  @DELETE("/profiles/{profileId}/job-experience/{jobExperienceId}")
  Single<Response<ResponseBody>> deleteJobExperience(
      @Path("profileId") String profileId,
      @Path("jobExperienceId") String jobExperienceId
  );

  //
  // Awards
  //

  @GET("/profiles/{profileId}/awards")
  Single<Response<AwardResponse>> getAwards(
      @Path("profileId") String profileId,
      @Query("cursor") String cursor
  );
}

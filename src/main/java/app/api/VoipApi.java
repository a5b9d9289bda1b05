/*
 * Retrofit interface for voice calls: it reads an organization's voice subscription and a user's
 * voice credentials, starts a call to another member and updates a user device's voice providers.
 * Every call returns the raw ResponseBody, so parsing is left to the caller.
 */
package app.api;

import io.reactivex.rxjava3.core.Single;
import okhttp3.ResponseBody;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface VoipApi {
  @GET("/organizations/{organizationId}/subscriptions/voip")
  Single<Response<ResponseBody>> getVoipSubscription(
      @Path("organizationId") String organizationId
  );

  @GET("/users/{userId}/credentials/twilio/voip")
  Single<Response<ResponseBody>> getTwilioVoipCredentials(
      @Path("userId") String userId
  );

  /**
   * The call has no body; the organization ID and the target user ID in the path are the only
   * inputs.
   */
  @POST("/organizations/{organizationId}/members/{toUserId}/calls")
  Single<Response<ResponseBody>> createVoipCall(
      @Path("organizationId") String organizationId,
      @Path("toUserId") String toUserId
  );

  /**
   * Patches one device of a user with a VoipProvidersRequestBody.
   */
  @PATCH("/users/{userId}/devices/{deviceId}")
  Single<Response<ResponseBody>> updateDevice(
      @Path("userId") String userId,
      @Path("deviceId") String deviceId,
      @Body VoipProvidersRequestBody voipProvidersRequestBody
  );
}

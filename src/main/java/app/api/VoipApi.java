package app.api;

import ej.s_2;
import okhttp3.ResponseBody;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Every call returns a raw ResponseBody. The caller parses it and must close it.
 */
public interface VoipApi {
  @GET("/organizations/{organizationId}/subscriptions/voip")
  s_2<Response<ResponseBody>> getVoipSubscription(
      @Path("organizationId") String organizationId
  );

  @GET("/users/{userId}/credentials/twilio/voip")
  s_2<Response<ResponseBody>> getTwilioVoipCredentials(
      @Path("userId") String userId
  );

  /**
   * POST with no body; both ids travel in the path.
   */
  @POST("/organizations/{organizationId}/members/{toUserId}/calls")
  s_2<Response<ResponseBody>> createVoipCall(
      @Path("organizationId") String organizationId,
      @Path("toUserId") String toUserId
  );

  /**
   * Only the VoIP provider fields are patched on the device.
   */
  @PATCH("/users/{userId}/devices/{deviceId}")
  s_2<Response<ResponseBody>> updateDevice(
      @Path("userId") String userId,
      @Path("deviceId") String deviceId,
      @Body VoipProvidersRequestBody voipProvidersRequestBody
  );
}

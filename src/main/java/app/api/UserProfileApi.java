/*
 * Retrofit interface that reads a user's profiles under an enterprise account and requests a
 * temporary access code. The first call uses path parameters only; the second posts a creation
 * request and parses a dedicated response type.
 */
package app.api;

import app.membership.UserProfileResponse;
import io.reactivex.rxjava3.core.Single;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.POST;
import retrofit2.http.Body;

public interface UserProfileApi {
  @GET("/enterprises/{enterpriseAccountId}/users/{userId}/profiles")
  Single<Response<UserProfileResponse>> getUserProfiles(@Path("enterpriseAccountId") String enterpriseAccountId, @Path("userId") String userId);

  /**
   * This path ends with a slash and is sent that way.
   */
  @POST("/authentication/temporary-access/")
  Single<Response<TemporaryAccessCodeCreationResponse>> createTemporaryAccess(@Body TemporaryAccessCodeCreationRequest temporaryAccessRequest);
}

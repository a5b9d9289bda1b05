/*
 * Retrofit interface for a single decision belonging to a user. The GET returns a DecisionState,
 * from which only the show flag is read, and the PATCH sends a DecisionPatch and returns the raw
 * response body.
 */
package app.api;

import com.google.gson.annotations.SerializedName;
import io.reactivex.rxjava3.core.Single;
import okhttp3.ResponseBody;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.Path;
import retrofit2.http.Body;

public interface DecisionApi {
  @GET("/users/{userId}/decisions/{decisionId}")
  Single<Response<DecisionState>> getDecision(@Path("userId") String userId,
      @Path("decisionId") String decisionId);

  @PATCH("/users/{userId}/decisions/{decisionId}")
  Single<Response<ResponseBody>> updateDecision(@Path("userId") String userId,
      @Path("decisionId") String decisionId, @Body DecisionPatch decisionPatch);

  /**
   * Each constant is written to and read from JSON under its own name through SerializedName.
   */
  enum DecisionStatus {
    @SerializedName("SUBMITTED")
    SUBMITTED,

    @SerializedName("DISMISSED")
    DISMISSED,

    @SerializedName("ACKNOWLEDGED")
    ACKNOWLEDGED
  }
}

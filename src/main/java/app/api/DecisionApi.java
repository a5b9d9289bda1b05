package app.api;

import ej.s_2;
import okhttp3.ResponseBody;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.Path;
import retrofit2.http.Body;

public interface DecisionApi {
  @GET("/users/{userId}/decisions/{decisionId}")
  s_2<Response<DecisionState>> getDecision(@Path("userId") String userId,
      @Path("decisionId") String decisionId);

  /**
   * The patch reply comes back as a raw body; only getDecision returns a parsed DecisionState.
   */
  @PATCH("/users/{userId}/decisions/{decisionId}")
  s_2<Response<ResponseBody>> updateDecision(@Path("userId") String userId,
      @Path("decisionId") String decisionId, @Body DecisionPatch decisionPatch);
}

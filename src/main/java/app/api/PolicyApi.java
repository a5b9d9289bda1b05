package app.api;

import io.reactivex.rxjava3.core.Single;
import remote.ApiResponse;
import okhttp3.ResponseBody;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.POST;

public interface PolicyApi {

    @GET("/policies/{policyId}")
    Single<ApiResponse<ResponseBody>> getPolicy(@Path("policyId") String policyId);

    /**
     * POST with no body; both ids travel in the path.
     */
    @POST("/users/{userId}/policies/{policyId}/acknowledgement")
    Single<ApiResponse<ResponseBody>> acknowledgePolicy(@Path("userId") String userId, @Path("policyId") String policyId);
}

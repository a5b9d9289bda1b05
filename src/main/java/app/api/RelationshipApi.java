package app.api;

import io.reactivex.rxjava3.core.Single;
import remote.ApiResponse;
import okhttp3.ResponseBody;
import retrofit2.http.Body;
import retrofit2.http.PATCH;
import retrofit2.http.Path;

public interface RelationshipApi {

    /**
     * Uses PATCH with both user ids in the path; the only payload is a BlockedBody.
     */
    @PATCH("/users/{fromUserId}/relationships/users/{toUserId}")
    Single<ApiResponse<ResponseBody>> createRelationship(@Path("fromUserId") String fromUserId, @Path("toUserId") String toUserId, @Body BlockedBody body);
}

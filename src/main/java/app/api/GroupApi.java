package app.api;

import app.group.Group2;
import app.membership.MembershipModel;
import rx.Single2;
import java.util.List;
import remote.ApiResponse;
import okhttp3.ResponseBody;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.PATCH;
import retrofit2.http.Path;
import retrofit2.http.POST;

public interface GroupApi {

    /**
     * Creates the group from a LocationBody and parses the reply as the new Group2.
     */
    @POST("/groups")
    Single2<ApiResponse<Group2>> createGroup(@Body LocationBody body);

    /**
     * Returns the memberships created for the group as a list.
     */
    @POST("/groups/{groupId}/memberships")
    Single2<ApiResponse<List<MembershipModel>>> addGroupMemberships(@Path("groupId") String groupId, @Body MembersRequest body);

    @PATCH("/groups/{groupId}")
    Single2<ApiResponse<ResponseBody>> updateGroup(@Path("groupId") String groupId, @Body NameBody body);

    @DELETE("/groups/{groupId}")
    Single2<ApiResponse<ResponseBody>> delete(@Path("groupId") String groupId);

    /**
     * The users and groups segments separate removing a user from removing a group. The two
     * methods differ only by that segment.
     */
    @DELETE("/groups/{groupId}/memberships/users/{toUserId}")
    Single2<ApiResponse<ResponseBody>> removeUserFromGroup(@Path("groupId") String groupId, @Path("toUserId") String toUserId);

    @DELETE("/groups/{groupId}/memberships/groups/{toGroupId}")
    Single2<ApiResponse<ResponseBody>> removeGroupFromGroup(@Path("groupId") String groupId, @Path("toGroupId") String toGroupId);
}

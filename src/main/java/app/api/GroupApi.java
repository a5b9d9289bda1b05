/*
 * Declares Retrofit endpoints for groups: creating, renaming, deleting, adding members, and
 * removing a member that is either a user or another group.
 */
package app.api;

import app.group.Group;
import app.membership.MembershipModel;
import io.reactivex.rxjava3.core.Single;
import java.util.List;
import retrofit2.Response;
import okhttp3.ResponseBody;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.PATCH;
import retrofit2.http.Path;
import retrofit2.http.POST;

public interface GroupApi {

    /**
     * Creates the group from a LocationBody and parses the reply as the new Group.
     */
    @POST("/groups")
    Single<Response<Group>> createGroup(@Body LocationBody body);

    /**
     * Parses the reply as the memberships created from the MembersRequest.
     */
    @POST("/groups/{groupId}/memberships")
    Single<Response<List<MembershipModel>>> addGroupMemberships(@Path("groupId") String groupId, @Body MembersRequest body);

    @PATCH("/groups/{groupId}")
    Single<Response<ResponseBody>> updateGroup(@Path("groupId") String groupId, @Body NameBody body);

    @DELETE("/groups/{groupId}")
    Single<Response<ResponseBody>> delete(@Path("groupId") String groupId);

    /**
     * Users and nested groups are removed through separate sub-paths, so the caller picks the
     * method by member type; both return the raw body.
     */
    @DELETE("/groups/{groupId}/memberships/users/{toUserId}")
    Single<Response<ResponseBody>> removeUserFromGroup(@Path("groupId") String groupId, @Path("toUserId") String toUserId);

    @DELETE("/groups/{groupId}/memberships/groups/{toGroupId}")
    Single<Response<ResponseBody>> removeGroupFromGroup(@Path("groupId") String groupId, @Path("toGroupId") String toGroupId);
}

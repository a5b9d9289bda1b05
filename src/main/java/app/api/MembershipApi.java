/*
 * Retrofit interface for organization memberships. It reads and removes a member's linked
 * accounts, patches member metadata, patches permissions, creates and deletes memberships, sends
 * invite reminders and creates availability requests. Several overloads of updateUserMetadata hit
 * the same metadata path; they differ only in body and response type, and Java chooses between
 * them at compile time from the body's static type. The nested DefaultImpls supplies the value of
 * the optional source argument.
 */
package app.api;

import app.entity.metadata.Membership;
import app.linkedaccount.LinkedAccount;
import app.membership.MembershipModel;
import io.reactivex.rxjava3.core.Single;
import java.util.List;
import okhttp3.ResponseBody;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface MembershipApi {
  @GET("/organizations/{organizationId}/memberships/users/{userId}/linked-accounts")
  Single<Response<List<LinkedAccount>>> getLinkedAccounts(
      @Path("organizationId") String organizationId, @Path("userId") String userId,
      @Query("source") String source);

  @DELETE("/organizations/{organizationId}/memberships/users/{userId}/linked-accounts/{linkedAccountId}")
  Single<Response<ResponseBody>> deleteLinkedAccount(
      @Path("organizationId") String organizationId, @Path("userId") String userId,
      @Path("linkedAccountId") String linkedAccountId);

  /**
   * This overload sends a ProfileUpdateBody and parses the reply as Membership, whereas the
   * SuspensionBody overloads parse it as MembershipModel.
   */
  @PATCH("/organizations/{organizationId}/memberships/users/{userId}/metadata")
  Single<Response<Membership>> updateUserMetadata(
      @Path("organizationId") String organizationId, @Path("userId") String userId,
      @Body ProfileUpdateBody body
  );

  // Same endpoint and body type as updateUserMetadata(SuspensionBody).
  @PATCH("/organizations/{organizationId}/memberships/users/{userId}/metadata")
  Single<Response<MembershipModel>> updateUserMetadata2(
      @Path("organizationId") String organizationId, @Path("userId") String userId,
      @Body SuspensionBody body
  );

  @PATCH("/organizations/{organizationId}/memberships/users/{userId}/metadata")
  Single<Response<MembershipModel>> updateUserMetadata(
      @Path("organizationId") String organizationId, @Path("userId") String userId,
      @Body SuspensionBody body
  );

  /**
   * The same metadata path again, this time sending the preferences wrapper and reading back a
   * Membership.
   */
  @PATCH("/organizations/{organizationId}/memberships/users/{userId}/metadata")
  Single<Response<Membership>> updateUserMetadata(
      @Path("organizationId") String organizationId, @Path("userId") String userId,
      @Body UserPreferences.UserPreferencesWrapper body
  );

  /**
   * Sends the AdminRequest flag to the permissions subresource rather than to the metadata path.
   */
  @PATCH("/organizations/{organizationId}/memberships/users/{userId}/permissions")
  Single<Response<Membership>> updateMembershipPermissions(
      @Path("organizationId") String organizationId, @Path("userId") String userId,
      @Body AdminRequest body
  );

  /**
   * The path keeps a trailing slash, and the request is sent with it exactly as written.
   */
  @POST("/organizations/{organizationId}/memberships/")
  Single<Response<ResponseBody>> createMembership(
      @Path("organizationId") String organizationId,
      @Body CreateMembershipBody body
  );

  @DELETE("/organizations/{organizationId}/memberships/users/{userId}")
  Single<Response<ResponseBody>> deleteMembership(
      @Path("organizationId") String organizationId, @Path("userId") String userId
  );

  /**
   * This call and the two availability-request calls below use the members path, not the
   * memberships path used above.
   */
  @POST("/organizations/{organizationId}/members/{userId}/invite-reminder")
  Single<Response<ResponseBody>> sendInviteReminder(
      @Path("organizationId") String organizationId, @Path("userId") String userId,
      @Body InviterBody body
  );

  /**
   * Targets one user; createAvailabilityRequests below targets the whole organization and carries
   * no body.
   */
  @POST("/organizations/{organizationId}/members/{userId}/availability/requests")
  Single<Response<ResponseBody>> createAvailabilityRequest(
      @Path("organizationId") String organizationId, @Path("userId") String userId
  );

  @POST("/organizations/{organizationId}/availability/requests")
  Single<Response<ResponseBody>> createAvailabilityRequests(
      @Path("organizationId") String organizationId
  );

  // Bridge for Kotlin default arguments; bit 4 of the mask means "source" was omitted.
  final class DefaultImpls {
    /**
     * The mask has one bit per parameter, counting from the first: 1 is organizationId, 2 is
     * userId, 4 is source. For example, a mask of 4 sends source as null whatever was passed, and
     * a mask of 0 sends the given source.
     */
    public static Single getLinkedAccounts(MembershipApi membershipApi, String organizationId, String userId, String source, int mask, Object handler) {
      // A non-null handler is refused with an exception before any request is built.
      if (handler != null) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: linkedAccounts");
      }
      if ((mask & 4) != 0) {
          source = null;
      }
      return membershipApi.getLinkedAccounts(organizationId, userId, source);
    }
  }
}

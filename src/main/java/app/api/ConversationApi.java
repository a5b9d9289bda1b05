/*
 * Declares Retrofit endpoints that act on one conversation: a user's membership metadata, adding
 * members, removing user or group members, renaming, and delivery exceptions with their
 * notifications. It also covers exports over an email range, history deletion and typing signals,
 * plus listing the conversations that can be exported. Retrofit rejects a null path value, so
 * every id passed must be non-null.
 */
package app.api;

import app.entity.metadata.Membership;
import app.membership.MembershipModel;
import app.model.User;
import conversation.Conversation;
import io.reactivex.rxjava3.core.Single;
import java.util.List;
import retrofit2.Response;
import okhttp3.ResponseBody;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.Path;
import retrofit2.http.POST;

public interface ConversationApi {
	/**
	 * Sends a MuteRequest to the user's membership metadata and parses the reply as the
	 * Membership.
	 */
	@PATCH("/conversations/{conversationId}/memberships/users/{userId}/metadata")
	Single<Response<Membership>> updateMembershipMetadata(@Path("conversationId") String conversationId, @Path("userId") String userId, @Body MuteRequest settings);

	@DELETE("/conversations/{conversationId}/memberships/users/{userId}")
	Single<Response<ResponseBody>> removeMembership(@Path("conversationId") String conversationId, @Path("userId") String userId);

	/**
	 * Removes a group member (and the users who belong only through it) from the conversation.
	 */
	@DELETE("/conversations/{conversationId}/memberships/groups/{groupId}")
	Single<Response<ResponseBody>> removeGroupMembership(@Path("conversationId") String conversationId, @Path("groupId") String groupId);

	/**
	 * Renames the conversation; the body is {"name": ...}.
	 */
	@PATCH("/conversations/{conversationId}")
	Single<Response<ResponseBody>> updateConversation(@Path("conversationId") String conversationId, @Body NameBody body);

	/**
	 * Parses the reply as the list of MembershipModel the server returns.
	 */
	@POST("/conversations/{conversationId}/memberships")
	Single<Response<List<MembershipModel>>> addMemberships(@Path("conversationId") String conversationId, @Body MemberListRequest userListRequest);

	/**
	 * Posts a UserIdSetBody to the notifications sub-path of the delivery exceptions that
	 * getDeliveryExceptions lists.
	 */
	@POST("/conversations/{conversationId}/delivery-exceptions/notifications")
	Single<Response<ResponseBody>> sendDeliveryExceptionNotifications(@Path("conversationId") String conversationId, @Body UserIdSetBody body);



	@POST("/conversations/{conversationId}/exports")
	Single<Response<ResponseBody>> exportConversation(@Path("conversationId") String conversationId, @Body EmailRangeBody body);


	@GET("/conversations/{conversationId}/delivery-exceptions")
	Single<Response<List<User>>> getDeliveryExceptions(@Path("conversationId") String conversationId);

	@DELETE("/conversations/{conversationId}/messages/history")
	Single<Response<ResponseBody>> deleteMessageHistory(@Path("conversationId") String conversationId);

	/**
	 * Sends no request body and leaves the reply unparsed.
	 */
	@POST("/conversations/{conversationId}/typing")
	Single<Response<ResponseBody>> sendTyping(@Path("conversationId") String conversationId);

	/**
	 * Uses POST but sends no body; the reply is parsed as a list of Conversation.
	 */
	@POST("/conversations/exportable")
	Single<Response<List<Conversation>>> getExportableConversations();
}

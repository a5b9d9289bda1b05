/*
 * Retrofit endpoints for conversations. Preflight and find take a group-member request, create
 * takes a full creation request, and an announcement posts a message under an organization. Each
 * returns a Single of the raw HTTP Response, so callers can inspect both status code and body.
 */
package app.conversation.api;

import conversation.Conversation;
import conversation.ConversationPreflight;

import io.reactivex.rxjava3.core.Single;

import io.crew.android.models.message.Message;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

import retrofit2.Response;

public interface ConversationApi {

    @POST("/conversations/preflight")
    Single<Response<ConversationPreflight>> preflightConversation(final @Body GroupMembersRequest request);

    @POST("/conversations/find")
    Single<Response<List<Conversation>>> findConversations(final @Body GroupMembersRequest request);

    @POST("/conversations")
    Single<Response<ConversationResponse>> createConversation(final @Body CreateConversationRequest request);

    /**
     * organizationId is substituted into the URL path, and the message is sent as the request
     * body.
     */
    @POST("/organizations/{organizationId}/announcements")
    Single<Response<ConversationResponse>> createAnnouncement(final @Path("organizationId") String organizationId,
            final @Body Message message);
}

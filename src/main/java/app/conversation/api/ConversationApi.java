package app.conversation.api;

import conversation.Conversation;
import conversation.ConversationPreflight;

import ej.s_2;

import io.crew.android.models.message.Message;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

import sm.u_2;

/**
 * Endpoints that return the server envelope for conversations; preflight and find both take the
 * same group member body.
 */
public interface ConversationApi {

    @POST("/conversations/preflight")
    s_2<u_2<ConversationPreflight>> preflightConversation(final @Body GroupMembersRequest request);

    @POST("/conversations/find")
    s_2<u_2<List<Conversation>>> findConversations(final @Body GroupMembersRequest request);

    @POST("/conversations")
    s_2<u_2<ConversationResponse>> createConversation(final @Body CreateConversationRequest request);

    /**
     * The organization goes in the path, and the message itself is the whole request body.
     */
    @POST("/organizations/{organizationId}/announcements")
    s_2<u_2<ConversationResponse>> createAnnouncement(final @Path("organizationId") String organizationId,
            final @Body Message message);
}

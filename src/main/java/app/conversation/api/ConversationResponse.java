/*
 * Response body returned when a conversation or announcement is created, holding the conversation
 * and its message.
 */
package app.conversation.api;

import com.google.gson.annotations.SerializedName;

import conversation.Conversation;

import io.crew.android.models.message.Message;

public class ConversationResponse {
    @SerializedName("conversation")
    private Conversation conversation;
    @SerializedName("message")
    private Message message;

    /**
     * Returns null when the response carried no such field.
     */
    public final Conversation getConversation() {
        return conversation;
    }

    public final Message getMessage() {
        return message;
    }
}

/*
 * Converts a MessageSendRequest into a CreateMessageRequest, either filled from the wrapped
 * message or as an empty request that carries only the sender's client id. Each public static
 * entry point delegates to a private builder. Both builders throw IllegalArgumentException for a
 * missing required field before constructing anything.
 */
package app.data;

import app.api.CreateMessageRequest;
import app.api.MessageRequestKt;

import app.crew.model.EntityReference;

import app.messages.ops.MessageSendRequest;

public final class ConversationMapper {

    public ConversationMapper() {
    }

    /**
     * Checks the conversation reference, then its id, then fromClientId, in that order, so a
     * message missing both the conversation and the client id reports the conversation. A
     * reference that is present but has a null id gives the same message as a missing reference.
     */
    private static final CreateMessageRequest buildConversation(MessageSendRequest request) {
        EntityReference conversation = request.getMessage().conversationId;
        if (conversation == null) {
            throw new IllegalArgumentException("No conversation id");
        } else {
            String conversationId = conversation.getId();
            if (conversationId == null) {
                throw new IllegalArgumentException("No conversation id");
            } else {
                String fromClientId = request.getMessage().fromClientId;
                if (fromClientId == null) {
                    throw new IllegalArgumentException("No from client id");
                } else {
                    EntityReference documentReference;
                    EntityReference replyingMessage;
                    // Optional references are unwrapped inline: a null documentId or
                    // replyingMessageId gives null, otherwise that reference's getId value. The
                    // other message fields pass through unchanged, and the type comes from
                    // MessageRequestKt.toRequestType.
                    return new CreateMessageRequest(
                            conversationId,
                            fromClientId,
                            request.getMessage().image,
                            request.getMessage().text,
                            request.getMessage().video,
                            request.getMessage().audio,
                            (documentReference = request.getMessage().documentId) != null ? documentReference.getId() : null,
                            request.getMessage().document,
                            MessageRequestKt.toRequestType(request.getMessage()),
                            request.getMessage().entities,
                            (replyingMessage = request.getMessage().replyingMessageId) != null ? replyingMessage.getId() : null
                    );
                }
            }
        }
    }

    /**
     * Checks only fromClientId; this variant does not require a conversation id.
     */
    private static final CreateMessageRequest buildEmptyConversation(MessageSendRequest request) {
        String fromClientId = request.getMessage().fromClientId;
        if (fromClientId == null) {
            throw new IllegalArgumentException("No from client id");
        } else {
            // Every argument except the client id is null, as the defaults would give.
            return new CreateMessageRequest(null, fromClientId, null, null, null, null, null, null, null, null, null);
        }
    }


    public static final CreateMessageRequest toConversation(final MessageSendRequest request) {
        return buildConversation(request);
    }

    public static final CreateMessageRequest toEmptyConversation(final MessageSendRequest request) {
        return buildEmptyConversation(request);
    }
}

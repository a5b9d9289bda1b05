/*
 * Rx mapper that pulls the conversation id out of a create-conversation response. It expects
 * ResponseHasId to have filtered first, since it does not check the id for emptiness.
 */
package com.garlelia.android.crew.ui.crewfiles;

import app.conversation.api.ConversationResponse;

import conversation.Conversation;
import io.reactivex.functions.Function;

import java.util.Objects;

import retrofit2.Response;

final class ResponseToId<T, R> implements Function<Response<ConversationResponse>, String> {
    public static final ResponseToId instance = new ResponseToId();

    @Override
    public final String apply(Response<ConversationResponse> response) {
        ConversationResponse body = response.body();
        Conversation conversation;
        String id;
        if (body != null && (conversation = body.getConversation()) != null) {
            id = conversation.getId();
        } else {
            id = null;
        }
        // A missing body, conversation or id throws NullPointerException here, which ends the
        // stream with an error rather than emitting null.
        return Objects.requireNonNull(id);
    }
}

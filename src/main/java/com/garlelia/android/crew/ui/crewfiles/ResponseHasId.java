/*
 * Rx predicate that keeps a conversation response only when it carries a body with a conversation
 * whose id is non-null and non-empty. It guards ResponseToId, which requires that id.
 */
package com.garlelia.android.crew.ui.crewfiles;

import app.conversation.api.ConversationResponse;

import conversation.Conversation;
import io.reactivex.functions.Predicate;

import retrofit2.Response;

final class ResponseHasId<T> implements Predicate<Response<ConversationResponse>> {
    /**
     * Holds no state, so one shared raw-typed instance serves every filter call.
     */
    public static final ResponseHasId instance = new ResponseHasId();

    @Override
    public final boolean test(Response<ConversationResponse> response) {
        ConversationResponse body = response.body();
        boolean hasId = false;
        if (body != null) {
            Conversation conversation = body.getConversation();
            if (conversation != null) {
                CharSequence id = conversation.getId();
                // An empty id counts as missing, so a conversation with id "" is dropped.
                if (id != null && id.length() > 0) {
                    hasId = true;
                }
            }
        }

        return hasId;
    }
}

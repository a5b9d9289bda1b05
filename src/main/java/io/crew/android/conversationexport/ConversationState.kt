/*
 * The three load states of the conversation list: loaded with conversations, loading, or not
 * loaded.
 */
package io.crew.android.conversationexport

import conversation.Conversation

internal sealed interface ConversationState {
    data class Success(val conversations: List<Conversation>) : ConversationState
    object Loading : ConversationState
    object Idle : ConversationState
}

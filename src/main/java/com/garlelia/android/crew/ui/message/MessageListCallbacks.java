package com.garlelia.android.crew.ui.message;

import com.garlelia.android.crew.ui.message.MessageListView;

import io.crew.android.models.message.Message;

import java.util.Set;

/**
 * Also extends MessageListView, so an implementation must satisfy that interface as well.
 */
public interface MessageListCallbacks extends MessageListView
{
    void onMessageLongClicked(MessageViewHolder vh);
    void onMessageSelected(MessageViewHolder vh);
    void onTimeSelected(int requestCode, long result, int hourOfDay);
    void onDraftChanged(String draft);
    void onRefreshRequested();
    void onMessageSwiped(MessageViewHolder vh);
    /**
     * A Set holds each message once, as judged by Message equality.
     */
    void onMessagesSelected(Set<Message> messages);
    void onViewHolderBound(MessageViewHolder vh, MessageListViewItem item);

    void onConversationIdLoaded(long conversationId);
}

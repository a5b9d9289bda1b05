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

    // Told by MessageListPresenter as the messages load.

    /** The messages asked for by id were not found. */
    void onMessagesNotFound(Set<Message> messages);

    /** The unread counts changed; readTime is when the viewer last read the conversation. */
    void onUnreadUpdated(int unreadMentions, long readTime, int unreadCount);

    /** The unread marker of the given message was cleared. */
    void onUnreadCleared(String messageId);

    /** A load ended with messages; newestMessageTime is the createdAt of the newest. */
    void onMessagesLoaded(long newestMessageTime);

    /** A load ended without any message. */
    void onEmptyLoad();

    // Told by MessageListAdapter about its rows and its RecyclerView.

    void onItemBound(MessageViewHolder vh, MessageListViewItem item);

    void onViewAttached(MessageViewHolder vh);

    void onViewDetached(MessageViewHolder vh);

    void onViewRecycled(MessageViewHolder vh);

    /** The list is dragged or settles by more than 10 px in one scroll event. */
    void onFastScroll();

    void onScrolledToTop();

    void onScrolledAwayFromTop();

    void onReachedBottom();

    void onLeftBottom();

    void onItemsInsertedAtBottom();

    void onItemsInsertedInMiddle();

    void onItemsInsertedAtTop();
}

package com.garlelia.android.crew.ui.message;

import android.view.View;

import com.garlelia.android.crew.ui.message.viewholders.QuickMessageViewHolder;

import app.message.viewholder.MediaMessageViewHolder;

import io.crew.android.models.card.Card;
import io.crew.android.models.message.Message;

/**
 * Every method is abstract with no default, so an implementer must supply all of them, including
 * ones its screen never triggers.
 */
public interface MessageListItemListener
{
    public void onMessageClicked(MessageViewHolder vh, MessageListViewItem data);
    public void onMessageReplyClicked(MessageViewHolder vh, MessageListViewItem data);
    public void onReactionsClicked(MessageListViewItem data);
    public void onAddReactionClicked(View view, MessageListViewItem msg);
    public void onMoreClicked(View view, MessageListViewItem msg);
    public void onTimestampClicked(MessageListViewItem data);
    public void onAvatarClicked(View view, MessageListViewItem data);
    public void onLinkTapped(String link);
    public void onMentionClicked(String id);
    public void onItemSwipe(MessageListViewItem item);

    public void onCardAction(MessageListViewItem item, Card.CardAction action);

    public void openExternalLink(String link);
    public void onItemLongPressed(MessageListViewItem item);
    public void onItemDeleteRequested(MessageListViewItem item);
    public void onItemTapped(MessageListViewItem item);

    /**
     * onItemRetryClicked and onRetrySendClicked are separate entries, and handling one does not
     * cover the other.
     */
    public void onItemRetryClicked(MessageListViewItem item);

    /**
     * Whatever an implementation holds for this surface should be released in
     * onPopupSurfaceDestroyed, which receives the same view holder and item.
     */
    public void onPopupSurfaceCreated(MediaMessageViewHolder vh, MessageListViewItem item);
    public void onQuickMessageSelected(QuickMessageViewHolder.QuickMessageTopic topic);

    public void onRetrySendClicked(MessageListViewItem item);

    public void onAcknowledgementRequested(String id,
            Message.AcknowledgementMode mode);

    public void showGoldstarDialog(String messageId);

    public void onPopupSurfaceDestroyed(MediaMessageViewHolder vh, MessageListViewItem item);

    public void onSearchQueryChanged(String query);

    void onReadReceiptsTapped(MessageListViewItem item);

    void onCrewLinkOpened(String id);

    /**
     * The nudge story's "nudge back" button: nudges the user who sent the nudge.
     */
    void onNudgeBackClicked(String nudgerId);

    /**
     * A greeting button of a birthday or work anniversary story: sends the given text into the
     * conversation.
     */
    void onGreetingText(String text);

    /** The expand button of a collapsed card: the card is shown in full. */
    void onExpandCard(MessageListViewItem item);

    /** The expand button of an expanded card: the card is collapsed again. */
    void onCollapseCard(MessageListViewItem item);

    /** A cut-off text (a gold star reason) was tapped: the item is shown with its whole text. */
    void onExpandMessage(MessageListViewItem item);

    /** The "add reason" button of a gold star story: opens the reason picker for the award. */
    void onAddGoldStarReason(String awardId);

    /**
     * A link preview whose link needs the user's credentials (CREW_TOKEN): the link is opened with
     * a temporary access code. The url may be null.
     */
    void onAuthenticatedLinkClicked(String url);
}

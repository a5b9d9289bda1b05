package messages;

import com.garlelia.android.crew.ui.message.MessageListView;

/**
 * Adds four no-argument callbacks, for sent, failed, deleted and edited messages, to
 * MessageListView.
 */
public interface MessageCallbacks extends MessageListView
{
    void onMessageSent();

    void onMessageFailed();

    void onMessageDeleted();

    void onMessageEdited();
}

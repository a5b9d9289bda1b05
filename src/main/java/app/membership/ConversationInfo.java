package app.membership;

import io.crew.android.models.conversation.ConnectionStatus;

import conversation.BlockedInfo;

/**
 * The block activity may be null; BlockActivityChecks allows for that.
 */
public interface ConversationInfo {

    String getConversationId();

    ConnectionStatus getConnectionStatus();

    BlockedInfo getBlockActivity();
}

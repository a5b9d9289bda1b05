/*
 * Tells whether a conversation's block record has ACTIVE status; a null conversation, a missing
 * block record or any other status gives false.
 */
package app.membership;

import io.crew.android.models.conversation.BlockActivityStatus;

import conversation.BlockedInfo;

public final class BlockActivityChecks {

    public static final boolean isBlockActive(ConversationInfo conversation) {
        BlockedInfo blockActivity;
        BlockActivityStatus status;
        if (conversation != null && (blockActivity = conversation.getBlockActivity()) != null) {
            status = blockActivity.getStatus();
        } else {
            status = null;
        }
        return status == BlockActivityStatus.ACTIVE;
    }
}

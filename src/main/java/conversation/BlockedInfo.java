package conversation;

import io.crew.android.models.conversation.BlockActivityStatus;

/**
 * Only status has a getter; statusUpdatedAt and updatedAt are stored but never read in this class.
 */
public final class BlockedInfo {
    @u9.c_2("status")
    private BlockActivityStatus status;
    @u9.c_2("statusUpdatedAt")
    private long statusUpdatedAt;
    @u9.c_2("updatedAt")
    private long updatedAt;

    public final BlockActivityStatus getStatus() {
        return this.status;
    }
}

/*
 * Block state held by a Connection and filled by Gson from its blocked object; only the status is
 * exposed through a getter.
 */
package conversation;

import com.google.gson.annotations.SerializedName;
import io.crew.android.models.conversation.BlockActivityStatus;

public final class BlockedInfo {
    @SerializedName("status")
    private BlockActivityStatus status;
    @SerializedName("statusUpdatedAt")
    private long statusUpdatedAt;
    @SerializedName("updatedAt")
    private long updatedAt;

    public final BlockActivityStatus getStatus() {
        return this.status;
    }
}

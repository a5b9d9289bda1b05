/*
 * Gson-mapped link between two entity references, carrying timestamps, an optional BlockedInfo and
 * a connection status. It fits the TimestampedItem contract through its id, update time and
 * visibility, and offers read-only getters with no setters.
 */
package conversation;

import com.google.gson.annotations.SerializedName;
import app.crew.model.EntityReference;
import app.crew.model.EntityReferenceKt;
import app.crew.model.TimestampedItem;
import io.crew.android.models.conversation.ConnectionStatus;

public final class Connection extends TimestampedItem {
    @SerializedName("id")
    private String id;
    /**
     * Left at 0 when the JSON omits the key, since Gson only sets the fields it finds.
     */
    @SerializedName("createdAt")
    private long createdAt;
    @SerializedName("updatedAt")
    private long updatedAt;
    @SerializedName("fromId")
    private EntityReference fromId;
    @SerializedName("toId")
    private EntityReference toId;
    @SerializedName("blocked")
    private BlockedInfo blocked;
    @SerializedName("connectionStatus")
    private ConnectionStatus connectionStatus;

    /**
     * Visible only when both endpoints are present and each passes EntityReferenceKt.isValid; a
     * missing endpoint yields false before isValid is called.
     */
    @Override
    public boolean isVisible() {
        EntityReference fromId = this.fromId;
        return fromId != null && toId != null && EntityReferenceKt.isValid(fromId) && EntityReferenceKt.isValid(toId);
    }

    public final EntityReference getFromId() {
        return fromId;
    }

    public final BlockedInfo getBlocked() {
        return blocked;
    }

    @Override
    public long getUpdatedAt() {
        return updatedAt;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    @Override
    public String getId() {
        return id;
    }

    public final ConnectionStatus getConnectionStatus() {
        return connectionStatus;
    }

    public final EntityReference getToId() {
        return toId;
    }
}

package conversation;

import app.crew.model.EntityReference;
import app.crew.model.EntityReferenceKt;
import app.crew.model.TimestampedItem;
import io.crew.android.models.conversation.ConnectionStatus;

public final class Connection extends TimestampedItem {
    @u9.c_2("id")
    private String id;
    @u9.c_2("createdAt")
    private long createdAt;
    @u9.c_2("updatedAt")
    private long updatedAt;
    @u9.c_2("fromId")
    private EntityReference fromId;
    @u9.c_2("toId")
    private EntityReference toId;
    @u9.c_2("blocked")
    private BlockedInfo blocked;
    @u9.c_2("connectionStatus")
    private ConnectionStatus connectionStatus;

    /**
     * Visible only when fromId and toId are both non-null and both pass EntityReferenceKt.isValid.
     * The null checks run first, so isValid is never given null.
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

package conversation;

import app.crew.model.EntityReference;
import app.crew.model.TimestampedItem;
import app.entity.metadata.WorkingStatusInfo;
import io.crew.android.models.compat.MonitoringVisibility;
import io.crew.android.models.conversation.ConversationType;
import io.crew.android.models.core.StatusEnum;

/**
 * No field has a setter here, so each getter returns whatever value was assigned when the object
 * was filled. Object-typed fields can be null, and the long timestamps can be 0.
 */
public final class Conversation extends TimestampedItem {

    @u9.c_2("id") private String id;
    @u9.c_2("createdAt") private long createdAt;
    @u9.c_2("updatedAt") private long updatedAt;
    @u9.c_2("parentId") private EntityReference parentId;
    @u9.c_2("creatorId") private EntityReference creatorId;
    @u9.c_2("name") private String name;
    @u9.c_2("type") private ConversationType type;
    @u9.c_2("style") private ConversationStyle style;
    @u9.c_2("locationId") private EntityReference locationId;
    @u9.c_2("configurations") private ConversationConfiguration configurations;
    @u9.c_2("settings") private ConversationSettings settings;
    @u9.c_2("status") private StatusEnum status;
    @u9.c_2("hasAppearedInConnections") private Boolean hasAppearedInConnections;
    @u9.c_2("workingStatusInfo") private WorkingStatusInfo workingStatusInfo;
    @u9.c_2("monitoringVisibility") private MonitoringVisibility monitoringVisibility;

    /**
     * True exactly when status is INACTIVE; a null status counts as not editable.
     */
    @Override
    public boolean isEditable() {
        return status == StatusEnum.INACTIVE;
    }

    public final ConversationConfiguration getConfigurations() {
        return this.configurations;
    }

    @Override
    public String getId() {
        return this.id;
    }

    public final String getName() {
        return this.name;
    }

    public final StatusEnum getStatus() {
        return this.status;
    }

    public final ConversationStyle getStyle() {
        return this.style;
    }

    public final ConversationType getType() {
        return this.type;
    }

    public final WorkingStatusInfo getWorkingStatusInfo() {
        return this.workingStatusInfo;
    }

    /**
     * Supplies the updatedAt field for the TimestampedItem override. createdAt is stored but has
     * no getter in this class.
     */
    @Override
    public long getUpdatedAt() {
        return updatedAt;
    }

    public final EntityReference getLocationId() {
        return locationId;
    }

    public final EntityReference getParentId() {
        return parentId;
    }

    /**
     * Boxed Boolean, so callers can get null as well as true or false; unboxing a null throws.
     */
    public final Boolean getHasAppearedInConnections() {
        return hasAppearedInConnections;
    }

    public final ConversationSettings getSettings() {
        return settings;
    }

    public final MonitoringVisibility getMonitoringVisibility() {
        return monitoringVisibility;
    }
}

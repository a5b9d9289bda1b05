/*
 * Gson-mapped conversation record: identity, timestamps, parent, creator and location references,
 * name, type and style, nested configuration and settings objects, status, working-status and
 * monitoring-visibility info. It fits the TimestampedItem contract through getId, getUpdatedAt and
 * isEditable, and otherwise offers read-only getters; nothing in this class writes the fields
 * after deserialization.
 */
package conversation;

import com.google.gson.annotations.SerializedName;
import app.crew.model.EntityReference;
import app.crew.model.TimestampedItem;
import app.entity.metadata.WorkingStatusInfo;
import io.crew.android.models.compat.MonitoringVisibility;
import io.crew.android.models.conversation.ConversationType;
import io.crew.android.models.core.StatusEnum;

public final class Conversation extends TimestampedItem {

    @SerializedName("id") private String id;
    @SerializedName("createdAt") private long createdAt;
    /**
     * Stays 0 when the JSON has no updatedAt, and getUpdatedAt then reports 0.
     */
    @SerializedName("updatedAt") private long updatedAt;
    @SerializedName("parentId") private EntityReference parentId;
    @SerializedName("creatorId") private EntityReference creatorId;
    @SerializedName("name") private String name;
    @SerializedName("type") private ConversationType type;
    @SerializedName("style") private ConversationStyle style;
    @SerializedName("locationId") private EntityReference locationId;
    @SerializedName("configurations") private ConversationConfiguration configurations;
    @SerializedName("settings") private ConversationSettings settings;
    @SerializedName("status") private StatusEnum status;
    /**
     * Boxed so an absent key stays null, distinct from false; callers of
     * getHasAppearedInConnections must handle all three states.
     */
    @SerializedName("hasAppearedInConnections") private Boolean hasAppearedInConnections;
    @SerializedName("workingStatusInfo") private WorkingStatusInfo workingStatusInfo;
    @SerializedName("monitoringVisibility") private MonitoringVisibility monitoringVisibility;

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

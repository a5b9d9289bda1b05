/*
 * A Gson-mapped record of one user's membership in a calendar item. Gson fills the private fields
 * by their serialized names, and the getters return them unchanged. It extends TimestampedItem and
 * answers its id and update-time queries from the parsed "id" and "updatedAt" values.
 */
package app.calendar;

import app.crew.model.EntityReference;
import app.crew.model.TimestampedItem;
import app.model.User;
import io.crew.android.models.calendaritems.CalendarItemMembershipStatus;
import com.google.gson.annotations.SerializedName;

/**
 * CalendarItemMembership.
 */
public final class CalendarItemMembership extends TimestampedItem {

    @SerializedName("id")
    private String id;
    @SerializedName("userId")
    private EntityReference userId;
    @SerializedName("replacingUserId")
    private EntityReference replacingUserId;
    @SerializedName("status")
    private CalendarItemMembershipStatus status;
    @SerializedName("user")
    private User user;
    /**
     * Boxed Long, so a missing or null JSON value stays null. The primitive createdAt and
     * updatedAt fields fall back to 0 instead.
     */
    @SerializedName("lastRespondedAt")
    private Long lastRespondedAt;
    @SerializedName("createdAt")
    private long createdAt;
    @SerializedName("updatedAt")
    private long updatedAt;

    public final EntityReference getReplacingUserId() {
        return this.replacingUserId;
    }

    public final CalendarItemMembershipStatus getStatus() {
        return this.status;
    }

    public final EntityReference getUserId() {
        return this.userId;
    }

    @Override
    public String getId() {
        return this.id;
    }

    public final User getUser() {
        return this.user;
    }

    @Override
    public long getUpdatedAt() {
        return this.updatedAt;
    }
}

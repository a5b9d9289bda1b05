package app.calendar;

import app.crew.model.EntityReference;
import app.crew.model.TimestampedItem;
import app.model.User;
import io.crew.android.models.calendaritems.CalendarItemMembershipStatus;

/**
 * CalendarItemMembership.
 */
public final class CalendarItemMembership extends TimestampedItem {

    @u9.c_2("id")
    private String id;
    @u9.c_2("userId")
    private EntityReference userId;
    /**
     * Unassigned references such as replacingUserId read null, and the getters return them
     * unchecked.
     */
    @u9.c_2("replacingUserId")
    private EntityReference replacingUserId;
    @u9.c_2("status")
    private CalendarItemMembershipStatus status;
    @u9.c_2("user")
    private User user;
    /**
     * Boxed and nullable, unlike the primitive createdAt and updatedAt, which read 0 when
     * unassigned.
     */
    @u9.c_2("lastRespondedAt")
    private Long lastRespondedAt;
    @u9.c_2("createdAt")
    private long createdAt;
    @u9.c_2("updatedAt")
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

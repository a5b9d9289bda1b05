package app.calendar;

import app.crew.model.EntityReference;
import app.crew.model.TimestampedItem;
import app.messages.ops.MessageSenderInfo;

/**
 * Calendar Item Note.
 */
public final class CalendarItemNote extends TimestampedItem {

    @u9.c_2("id")
    private String id;

    @u9.c_2("userId")
    private EntityReference userId;

    @u9.c_2("organizationId")
    private EntityReference organizationId;

    @u9.c_2("calendarItemId")
    private EntityReference calendarItemId;

    @u9.c_2("user")
    private MessageSenderInfo user;

    @u9.c_2("text")
    private String text;

    /**
     * The timestamps are primitives, so they read 0 and never null when unassigned; text and the
     * reference fields stay null instead.
     */
    @u9.c_2("createdAt")
    private long createdAt;

    @u9.c_2("updatedAt")
    private long updatedAt;

    @u9.c_2("overridePublicId")
    private String overridePublicId;

    @u9.c_2("iconPublicId")
    private String iconPublicId;

    /**
     * Getters hand back the stored references directly, so callers share the same objects.
     */
    public final EntityReference getCalendarItemId() {
        return this.calendarItemId;
    }

    public long getCreatedAt() {
        return this.createdAt;
    }

    public final String getIconPublicId() {
        return this.iconPublicId;
    }

    /**
     * Overrides TimestampedItem and returns null if no id was assigned.
     */
    @Override
    public String getId() {
        return this.id;
    }

    public final String getOverridePublicId() {
        return this.overridePublicId;
    }

    public final String getText() {
        return this.text;
    }

    @Override
    public long getUpdatedAt() {
        return this.updatedAt;
    }

    public final EntityReference getUserId() {
        return this.userId;
    }
}

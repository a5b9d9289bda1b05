/*
 * A Gson-mapped note: text written by a user about one calendar item, with its owning
 * organization, the author's embedded sender object and two optional public ids. Gson sets each
 * field by serialized name. The getters return the values as stored, and getId and getUpdatedAt
 * answer TimestampedItem's queries.
 */
package app.calendar;

import app.crew.model.EntityReference;
import app.crew.model.TimestampedItem;
import app.messages.ops.MessageSenderInfo;
import com.google.gson.annotations.SerializedName;

/**
 * Calendar Item Note.
 */
public final class CalendarItemNote extends TimestampedItem {

    @SerializedName("id")
    private String id;

    @SerializedName("userId")
    private EntityReference userId;

    @SerializedName("organizationId")
    private EntityReference organizationId;

    @SerializedName("calendarItemId")
    private EntityReference calendarItemId;

    /**
     * A nested author object parsed with MessageSenderInfo's own mapping; it is null when the key
     * is absent.
     */
    @SerializedName("user")
    private MessageSenderInfo user;

    @SerializedName("text")
    private String text;

    @SerializedName("createdAt")
    private long createdAt;

    @SerializedName("updatedAt")
    private long updatedAt;

    @SerializedName("overridePublicId")
    private String overridePublicId;

    @SerializedName("iconPublicId")
    private String iconPublicId;

    public final EntityReference getCalendarItemId() {
        return this.calendarItemId;
    }

    /**
     * Returns the primitive field, so a note parsed without "createdAt" reports 0 rather than
     * null.
     */
    public long getCreatedAt() {
        return this.createdAt;
    }

    public final String getIconPublicId() {
        return this.iconPublicId;
    }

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

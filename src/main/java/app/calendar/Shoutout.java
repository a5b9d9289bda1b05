/*
 * A Gson-mapped shoutout from a creator in an organization, holding images, a start/end window, a
 * time zone name and the set of users who thanked it. Gson fills the fields by serialized name.
 * Getters return stored values, and the list and set go out by reference, so changing them changes
 * this object. The active flag also drives isEditable.
 */
package app.calendar;

import app.crew.model.EntityReference;
import app.crew.model.TimestampedItem;
import app.message.model.MessageImage;

import java.util.List;
import java.util.Set;
import com.google.gson.annotations.SerializedName;

/**
 * Shoutout.
 */
public final class Shoutout extends TimestampedItem {

    @SerializedName("id")
    private String id;

    @SerializedName("organizationId")
    private EntityReference organizationId;

    @SerializedName("creator")
    private EntityReference creator;

    @SerializedName("images")
    private List<MessageImage> images;

    @SerializedName("start")
    private long start;

    @SerializedName("end")
    private long end;

    @SerializedName("active")
    private boolean active;

    @SerializedName("createdAt")
    private long createdAt;

    @SerializedName("updatedAt")
    private long updatedAt;

    /**
     * Declared as a Set, so repeated references in the JSON array collapse as far as
     * EntityReference equality allows.
     */
    @SerializedName("thankers")
    private Set<EntityReference> thankers;

    @SerializedName("timeZoneName")
    private String timeZoneName;

    public final boolean isActive() {
        return this.active;
    }

    public long getCreatedAt() {
        return this.createdAt;
    }


    public final EntityReference getCreator() {
        return this.creator;
    }

    public final long getEnd() {
        return this.end;
    }

    @Override
    public String getId() {
        return this.id;
    }

    public final List<MessageImage> getImages() {
        return this.images;
    }

    public final EntityReference getOrganizationId() {
        return this.organizationId;
    }

    public final long getStart() {
        return this.start;
    }

    public final Set<EntityReference> getThankers() {
        return this.thankers;
    }

    public final String getTimeZoneName() {
        return this.timeZoneName;
    }

    @Override
    public long getUpdatedAt() {
        return this.updatedAt;
    }

    @Override
    public boolean isEditable() {
        // Returns the inverse of the flag: active=true gives false, and active=false gives true.
        return !this.active;
    }
}

package app.calendar;

import app.crew.model.EntityReference;
import app.crew.model.TimestampedItem;
import app.message.model.MessageImage;

import java.util.List;
import java.util.Set;

/**
 * Shoutout.
 */
public final class Shoutout extends TimestampedItem {

    @u9.c_2("id")
    private String id;

    @u9.c_2("organizationId")
    private EntityReference organizationId;

    @u9.c_2("creator")
    private EntityReference creator;

    @u9.c_2("images")
    private List<MessageImage> images;

    /**
     * start and end are primitives that read 0 when unassigned; nothing here checks that end comes
     * after start.
     */
    @u9.c_2("start")
    private long start;

    @u9.c_2("end")
    private long end;

    @u9.c_2("active")
    private boolean active;

    @u9.c_2("createdAt")
    private long createdAt;

    @u9.c_2("updatedAt")
    private long updatedAt;

    /**
     * Being a Set, it holds each reference at most once by equals; getThankers returns it
     * directly.
     */
    @u9.c_2("thankers")
    private Set<EntityReference> thankers;

    @u9.c_2("timeZoneName")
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

    /**
     * A shoutout is editable only while inactive, so toggling active also flips whether it can be
     * edited.
     */
    @Override
    public boolean isEditable() {
        return !this.active;
    }
}

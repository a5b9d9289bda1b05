/*
 * Membership record read from JSON by Gson, extending RelationshipMetadata with admin and
 * transitive flags, timestamps, status and invite time. Its id and update time override the base
 * getters, editability follows status, and visibility needs both inherited references to be
 * present and valid.
 */
package app.membership;

import io.crew.android.models.membership.MembershipStatus;

import app.crew.model.EntityReference;
import app.crew.model.EntityReferenceKt;
import com.google.gson.annotations.SerializedName;
import app.entity.metadata.RelationshipMetadata;

public final class MembershipModel extends RelationshipMetadata {
    @SerializedName("isAdmin")
    private Boolean isAdmin;
    @SerializedName("isTransitive")
    private Boolean isTransitive;

    @SerializedName("id")
    private String membershipId;
    @SerializedName("updatedAt")
    private long updatedAt;
    @SerializedName("createdAt")
    private long createdAt;

    @SerializedName("metadataId")
    private EntityReference metadataId;

    @SerializedName("status")
    private MembershipStatus status;

    @SerializedName("invitedAt")
    private Long invitedAt;

    /**
     * Passes null for both superclass arguments; Gson can call this no-args constructor and then
     * fill the fields by reflection.
     */
    protected MembershipModel() {
        super(null, null);
    }

    @Override
    public String getId() {
        return this.membershipId;
    }

    @Override
    public long getUpdatedAt() {
        return this.updatedAt;
    }

    public long getCreatedAt() {
        return this.createdAt;
    }

    @Override
    public boolean isEditable() {
        // True only for INACTIVE; a null status gives false.
        return this.status == MembershipStatus.INACTIVE;
    }

    public final String getPrimaryIdValue() {
        // Needs getProfileId() to be non-null; isVisible tests that, and validity, for both
        // references.
        return getProfileId().getId();
    }


    public final String getSecondaryIdValue() {
        return getMembershipId().getId();
    }

    public final MembershipStatus getStatus() {
        return this.status;
    }

    public final Long getInvitedAt() {
        return this.invitedAt;
    }

    public final Boolean getIsAdmin() {
        return this.isAdmin;
    }

    public final Boolean getIsTransitive() {
        return this.isTransitive;
    }

    @Override
    public boolean isVisible() {
        return getProfileId() != null
                && getMembershipId() != null
                && EntityReferenceKt.isValid(getProfileId())
                && EntityReferenceKt.isValid(getMembershipId());
    }

}

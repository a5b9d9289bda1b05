/*
 * Holds membership metadata that Gson fills from JSON using the @SerializedName keys. Most fields
 * are exposed only through read-only getters, and there are no setters. Boxed Long, Integer and
 * Boolean fields stay null when their key is absent, while the primitive long fields default to 0.
 * Visibility requires both the profile id and the membership id to be present and valid, and getId
 * reports the JSON "id" value.
 */
package app.entity.metadata;

import com.google.gson.annotations.SerializedName;

import app.crew.model.EntityReference;
import app.crew.model.EntityReferenceKt;
import app.membership.UserProfileResponse;
import app.model.ExtendedAttributes;
import io.crew.android.models.membershipmetadata.OnSiteStatus;
import io.crew.android.models.user.WorkingStatus;
import io.crew.android.models.voip.VoipService;

public final class Membership extends RelationshipMetadata {

    @SerializedName("lastAcceptedOptInPolicyId")
    private String lastAcceptedOptInPolicyId;
    @SerializedName("profile")
    private OrganizationProfile profile;
    @SerializedName("voipService")
    private VoipService voipService;
    @SerializedName("isAdmin")
    private Boolean isAdmin;
    @SerializedName("isTransitive")
    private Boolean isTransitive;
    @SerializedName("suspension")
    private Suspension suspension;
    @SerializedName("workingStatus")
    private WorkingStatus workingStatus;
    @SerializedName("activeJobExperienceId")
    private EntityReference activeJobExperienceId;
    /**
     * Primitive, so a missing nextGoldStarGrantDate key leaves 0 rather than null, and callers
     * cannot tell a missing value from zero.
     */
    @SerializedName("nextGoldStarGrantDate")
    private long nextGoldStarGrantDate;
    @SerializedName("externalProfileResults")
    private UserProfileResponse externalProfileResults;
    @SerializedName("extendedAttributes")
    private ExtendedAttributes extendedAttributes;
    /**
     * The JSON key "id" lands here rather than in a field named id, and getId returns it.
     */
    @SerializedName("id")
    private String membershipId;
    /**
     * createdAt and updatedAt are primitive too, so both default to 0 when the payload omits them.
     */
    @SerializedName("createdAt")
    private long createdAt;
    @SerializedName("updatedAt")
    private long updatedAt;
    @SerializedName("onSiteStatus")
    private OnSiteStatus onSiteStatus;
    /**
     * Every field from here down is a reference type, so each matching getter may return null when
     * its key is missing.
     */
    @SerializedName("lastArrivedAt")
    private Long lastArrivedAt;
    @SerializedName("lastRemindedAt")
    private Long lastRemindedAt;
    @SerializedName("muteEndTime")
    private Long muteEndTime;
    /**
     * Example: a payload without unreadMessageCount gives null from getUnreadMessageCount, and
     * unboxing that into an int throws NullPointerException.
     */
    @SerializedName("unreadMessageCount")
    private Integer unreadMessageCount;
    @SerializedName("unreadMentionCount")
    private Integer unreadMentionCount;
    @SerializedName("lastReadMessageId")
    private EntityReference lastReadMessageId;
    @SerializedName("lastSentMessageId")
    private EntityReference lastSentMessageId;
    @SerializedName("lastActivityMessageId")
    private EntityReference lastActivityMessageId;
    @SerializedName("lastReadMessageCreatedAt")
    private Long lastReadMessageCreatedAt;
    @SerializedName("lastReadMessageAt")
    private Long lastReadMessageAt;
    @SerializedName("lastSentMessageAt")
    private Long lastSentMessageAt;
    @SerializedName("conversationCutOff")
    private Long conversationCutOff;
    @SerializedName("newMessageCount")
    private Integer newMessageCount;

    /**
     * Gson can build instances through this no-argument constructor before setting fields by
     * reflection; it passes null for both superclass arguments.
     */
    protected Membership() {
        super(null, null);
    }

    @Override
    public boolean isVisible() {
        // The null checks run first, so isValid only ever receives non-null references. A null
        // profile id returns false without calling isValid, and both ids must pass for true.
        return getProfileId() != null
            && getMembershipId() != null
            && EntityReferenceKt.isValid(getProfileId())
            && EntityReferenceKt.isValid(getMembershipId());
    }

    public final Long getMuteEndTime() {
        return muteEndTime;
    }

    public final Long getLastReadMessageAt() {
        return lastReadMessageAt;
    }

    public final OrganizationProfile getProfile() {
        return profile;
    }

    public final ExtendedAttributes getExtendedAttributes() {
        return extendedAttributes;
    }

    public final WorkingStatus getWorkingStatus() {
        return workingStatus;
    }

    public final String getLastAcceptedOptInPolicyId() {
        return lastAcceptedOptInPolicyId;
    }

    public final Long getLastArrivedAt() {
        return lastArrivedAt;
    }

    @Override
    public boolean isEditable() {
        // Defers entirely to the superclass rule; no field of this class affects editability.
        return super.isEditable();
    }

    @Override
    public long getUpdatedAt() {
        return updatedAt;
    }

    public final EntityReference getActiveJobExperienceId() {
        return activeJobExperienceId;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public final UserProfileResponse getExternalProfileResults() {
        return externalProfileResults;
    }

    public final Long getLastReadMessageCreatedAt() {
        return lastReadMessageCreatedAt;
    }

    public final Long getLastRemindedAt() {
        return lastRemindedAt;
    }

    public final Long getLastSentMessageAt() {
        return lastSentMessageAt;
    }

    public final EntityReference getLastSentMessageId() {
        return lastSentMessageId;
    }

    @Override
    public String getId() {
        return membershipId;
    }

    public final Integer getNewMessageCount() {
        return newMessageCount;
    }

    public final EntityReference getLastReadMessageId() {
        return lastReadMessageId;
    }

    /**
     * Returns the primitive value, so 0 means either a zero date or a missing key.
     */
    public final long getNextGoldStarGrantDate() {
        return nextGoldStarGrantDate;
    }

    public final Integer getUnreadMentionCount() {
        return unreadMentionCount;
    }

    public final Integer getUnreadMessageCount() {
        return unreadMessageCount;
    }

    public final VoipService getVoipService() {
        return voipService;
    }

    public final Suspension getSuspension() {
        return suspension;
    }

    public final EntityReference getLastActivityMessageId() {
        return lastActivityMessageId;
    }

    public final OnSiteStatus getOnSiteStatus() {
        return onSiteStatus;
    }

    public final Long getConversationCutOff() {
        return conversationCutOff;
    }
}

/*
 * Holds one feed story as Gson reads it from JSON. storyType and bannerType are parsed into the
 * nested enums, and the other fields are optional: each is left null when its key is absent,
 * except goldStarAmount, which stays 0. Read access goes through getters that return the stored
 * objects. Only storyType, bannerType, from, to, title and introduction can be changed later,
 * through setters. Gson fills the private fields by reflection, so the setters take no part in
 * parsing, and Java serialization of an instance works only if each non-null field value is itself
 * Serializable.
 */
package io.crew.android.models.talvalio;

import com.google.gson.annotations.SerializedName;

import io.crew.android.models.compat.GoldStarType;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import app.org.Organization;

import app.crew.model.EntityReference;

import content.theme.ContentTheme;

public final class TalvaLio implements Serializable {

    /**
     * Decides which kind of story this is. A story-type string Gson cannot match leaves this null
     * rather than FEED_STORY_TYPE_UNKNOWN.
     */
    @SerializedName("storyType")
    private StoryType storyType;

    @SerializedName("bannerType")
    private BannerType bannerType;

    /**
     * The fields ending in Id hold EntityReference objects rather than plain strings; awardId is
     * the exception and is a String.
     */
    @SerializedName("scheduleId")
    private EntityReference scheduleId;

    @SerializedName("thanker")
    private EntityReference thanker;

    @SerializedName("user")
    private EntityReference user;

    @SerializedName("from")
    private EntityReference from;

    @SerializedName("to")
    private EntityReference to;

    @SerializedName("responderUserId")
    private EntityReference responderUserId;

    @SerializedName("reason")
    private String reason;

    @SerializedName("contentTheme")
    private ContentTheme contentTheme;

    @SerializedName("goldStarType")
    private GoldStarType goldStarType;

    /**
     * A boxed Long, so a missing "when" key reads as null and can be told apart from 0, unlike
     * goldStarAmount.
     */
    @SerializedName("when")
    private Long when;

    @SerializedName("taskId")
    private EntityReference taskId;

    @SerializedName("userId")
    private EntityReference userId;

    @SerializedName("organizationId")
    private EntityReference organizationId;

    @SerializedName("organization")
    private Organization organization;

    @SerializedName("awardedById")
    private EntityReference awardedById;

    @SerializedName("awardedToId")
    private EntityReference awardedToId;

    /**
     * A primitive int, so an absent key and an explicit 0 both read as 0.
     */
    @SerializedName("goldStarAmount")
    private int goldStarAmount;

    @SerializedName("title")
    private String title;

    @SerializedName("introduction")
    private String introduction;

    @SerializedName("awardId")
    private String awardId;

    @SerializedName("nudgerId")
    private EntityReference nudgerId;

    @SerializedName("nudgeUserId")
    private EntityReference nudgeUserId;

    @SerializedName("documentId")
    private EntityReference documentId;

    @SerializedName("uploadedById")
    private EntityReference uploadedById;

    @SerializedName("sourceTitle")
    private String sourceTitle;

    @SerializedName("addOnId")
    private EntityReference addOnId;

    @SerializedName("emailAddress")
    private String emailAddress;

    @SerializedName("errorMessage")
    private String errorMessage;

    /**
     * This list and anniversaryUserIds stay null, not empty, when their keys are absent, so
     * callers must check for null before iterating.
     */
    @SerializedName("userIds")
    private List<String> userIds;

    @SerializedName("scheduleCreatorId")
    private EntityReference scheduleCreatorId;

    @SerializedName("anniversaryUserIds")
    private List<String> anniversaryUserIds;

    /**
     * Gson reads a JSON object here. Each value must be a JSON integer, or parsing fails; for
     * example {"a": 2} works but {"a": 2.5} does not.
     */
    @SerializedName("anniversaryData")
    private Map<String, Integer> anniversaryData;

    @Override
    public String toString() {
        // Prints storyType through awardId, then anniversaryData; the fields from nudgerId onward
        // are left out. The enums, title, introduction, awardId and anniversaryData are wrapped in
        // single quotes, so a USER_THANKS story prints storyType='USER_THANKS' and a missing title
        // prints title='null'.
        return "TalvaLio{" +
                "storyType='" + storyType + '\'' +
                ", bannerType='" + bannerType + '\'' +
                ", scheduleId=" + scheduleId +
                ", thanker=" + thanker +
                ", user=" + user +
                ", from=" + from +
                ", to=" + to +
                ", responderUserId=" + responderUserId +
                ", reason=" + reason +
                ", contentTheme=" + contentTheme +
                ", goldStarType=" + goldStarType +
                ", when=" + when +
                ", taskId=" + taskId +
                ", userId=" + userId +
                ", organizationId=" + organizationId +
                ", organization=" + organization +
                ", awardedById=" + awardedById +
                ", awardedToId=" + awardedToId +
                ", goldStarAmount=" + goldStarAmount +
                ", title='" + title + '\'' +
                ", introduction='" + introduction + '\'' +
                ", awardId='" + awardId + '\'' +
                ", anniversaryData='" + anniversaryData + '\'' +
                '}';
    }

    public final EntityReference getAddOnId() {
        return this.addOnId;
    }

    /**
     * Returns the stored map itself, not a copy. getAnniversaryUserIds and getUserIds likewise
     * return the stored lists, so edits a caller makes change this object.
     */
    public final Map<String, Integer> getAnniversaryData() {
        return this.anniversaryData;
    }

    public final List<String> getAnniversaryUserIds() {
        return this.anniversaryUserIds;
    }

    public final String getAwardId() {
        return this.awardId;
    }

    public final EntityReference getAwardedById() {
        return this.awardedById;
    }

    public final EntityReference getAwardedToId() {
        return this.awardedToId;
    }

    public final BannerType getBannerType() {
        return this.bannerType;
    }

    public final ContentTheme getContentTheme() {
        return this.contentTheme;
    }

    public final EntityReference getDocumentId() {
        return this.documentId;
    }

    public final String getEmailAddress() {
        return this.emailAddress;
    }

    public final String getErrorMessage() {
        return this.errorMessage;
    }

    public final EntityReference getFrom() {
        return this.from;
    }

    public final int getGoldStarAmount() {
        return this.goldStarAmount;
    }

    public final GoldStarType getGoldStarType() {
        return this.goldStarType;
    }

    public final String getIntroduction() {
        return this.introduction;
    }

    public final EntityReference getNudgeUserId() {
        return this.nudgeUserId;
    }

    public final EntityReference getNudgerId() {
        return this.nudgerId;
    }

    /**
     * Null when the JSON had no "when" key.
     */
    public final Long getWhen() {
        return this.when;
    }

    public final Organization getOrganization() {
        return this.organization;
    }

    public final String getReason() {
        return this.reason;
    }

    public final EntityReference getScheduleCreatorId() {
        return this.scheduleCreatorId;
    }

    public final String getSourceTitle() {
        return this.sourceTitle;
    }

    public final StoryType getStoryType() {
        return this.storyType;
    }

    public final EntityReference getThanker() {
        return this.thanker;
    }

    public final String getTitle() {
        return this.title;
    }

    public final EntityReference getTo() {
        return this.to;
    }

    public final EntityReference getUploadedById() {
        return this.uploadedById;
    }

    public final EntityReference getUser() {
        return this.user;
    }

    public final EntityReference getUserId() {
        return this.userId;
    }

    public final List<String> getUserIds() {
        return this.userIds;
    }

    /**
     * This and the other five setters let a caller change a story after parsing, for example
     * setStoryType(StoryType.TOMBSTONE). No other field has a setter.
     */
    public final void setBannerType(BannerType bannerType) {
        this.bannerType = bannerType;
    }

    public final void setFrom(EntityReference from) {
        this.from = from;
    }

    public final void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public final void setStoryType(StoryType storyType) {
        this.storyType = storyType;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setTo(EntityReference to) {
        this.to = to;
    }

    /**
     * Wire names are uppercase except for "unknown", which maps to UNKNOWN.
     */
    public static enum BannerType {
        @SerializedName("NON_WORK_CHAT")
        NON_WORK_CHAT,

        @SerializedName("ONE_ON_ONE_CHAT")
        ONE_ON_ONE_CHAT,

        /**
         * Gson does not fall back to this constant; a banner string it cannot match leaves
         * bannerType null.
         */
        @SerializedName("unknown")
        UNKNOWN;
    }

    /**
     * Most wire names are camelCase forms of the constants. Some differ: "leftOrganization" is
     * USER_LEFT_ORGANIZATION, "goldStarAward" is GOLD_STAR_AWARDED, "documentUpload" is
     * DOCUMENT_UPLOADED, "error" is FEED_STORY_ERROR, and "userEmailCreated" is EMAIL_CREATED.
     */
    public static enum StoryType {
        @SerializedName("scheduleThanks")
        SCHEDULE_THANKS,

        @SerializedName("userThanks")
        USER_THANKS,

        @SerializedName("userCheckIn")
        USER_CHECK_IN,

        @SerializedName("userJoinOrganization")
        USER_JOIN_ORGANIZATION,

        @SerializedName("leftOrganization")
        USER_LEFT_ORGANIZATION,

        @SerializedName("goldStarAward")
        GOLD_STAR_AWARDED,

        @SerializedName("groupWelcome")
        GROUP_WELCOME,

        @SerializedName("documentUpload")
        DOCUMENT_UPLOADED,

        @SerializedName("integrationInstalled")
        INTEGRATION_INSTALLED,

        @SerializedName("voipMissedCall")
        VOIP_MISSED_CALL,

        @SerializedName("birthdayReminder")
        BIRTHDAY_REMINDER,

        @SerializedName("visibilityEnabled")
        VISIBILITY_ENABLED,

        @SerializedName("visibilityDisabled")
        VISIBILITY_DISABLED,

        /**
         * Three constants have wire names starting with FAKE, and Gson writes those exact strings
         * when it serializes them.
         */
        @SerializedName("FAKETombstoneTalvaLio")
        TOMBSTONE,

        @SerializedName("nudgeUser")
        NUDGE_USER,

        @SerializedName("FAKEAcceptanceRequiredTalvaLio")
        ACCEPTANCE_REQUIRED,

        @SerializedName("connectionAccepted")
        CONNECTION_ACCEPTED,

        @SerializedName("error")
        FEED_STORY_ERROR,

        @SerializedName("userEmailCreated")
        EMAIL_CREATED,

        @SerializedName("userEmailDisabled")
        EMAIL_DISABLED,

        @SerializedName("userEmailRegenerated")
        EMAIL_REGENERATED,

        @SerializedName("workAnniversary")
        WORK_ANNIVERSARY,

        /**
         * Gson does not fall back to this constant; storyType gets this value only when a caller
         * sets it or the JSON holds the matching string.
         */
        @SerializedName("FAKEunknownTalvaLio")
        FEED_STORY_TYPE_UNKNOWN;

    }
}

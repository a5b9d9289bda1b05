/*
 * Lists the entity kinds Gson reads from and writes to JSON, each tied to its wire name by an
 * annotation. UNDEFINED is the one constant without an annotation, so Gson uses its own constant
 * name.
 */
package io.crew.android.models.entity;

import com.google.gson.annotations.SerializedName;

/**
 * Wire names are camelCase, and some differ from the constant: MESSAGE_FEED_STORY is "talvaLio"
 * and RECONCILIATION_ANOMALY is "processingException". For an unlisted string Gson returns null,
 * not UNDEFINED.
 */
public enum EntityType {
    /**
     * Most wire names turn into a constant name by splitting the camelCase at each capital and
     * upper-casing the parts, so calendarItemAction becomes CALENDAR_ITEM_ACTION.
     */
    @SerializedName("addOn")
    ADD_ON,

    @SerializedName("availability")
    AVAILABILITY,

    @SerializedName("calendarItem")
    CALENDAR_ITEM,

    @SerializedName("calendarItemAction")
    CALENDAR_ITEM_ACTION,

    @SerializedName("calendarItemMembership")
    CALENDAR_ITEM_MEMBERSHIP,

    @SerializedName("card")
    CARD,

    @SerializedName("connectedUser")
    CONNECTED_USER,

    @SerializedName("conversation")
    CONVERSATION,

    @SerializedName("document")
    DOCUMENT,

    @SerializedName("enterpriseAccount")
    ENTERPRISE_ACCOUNT,

    @SerializedName("experiment")
    EXPERIMENT,

    @SerializedName("group")
    GROUP,

    @SerializedName("inboxEntry")
    INBOX_ENTRY,

    @SerializedName("job")
    JOB,

    @SerializedName("location")
    LOCATION,

    @SerializedName("locationTrackObject")
    LOCATION_TRACK_OBJECT,

    @SerializedName("membership")
    MEMBERSHIP,

    @SerializedName("membershipMetadata")
    MEMBERSHIP_METADATA,

    @SerializedName("message")
    MESSAGE,

    @SerializedName("talvaLio")
    MESSAGE_FEED_STORY,

    @SerializedName("messageReactionHistory")
    MESSAGE_REACTION_HISTORY,

    @SerializedName("newInvitableUser")
    NEW_INVITABLE_USER,

    @SerializedName("optInPolicy")
    OPT_IN_POLICY,

    @SerializedName("organization")
    ORGANIZATION,

    @SerializedName("organizationAddOn")
    ORGANIZATION_ADD_ON,

    @SerializedName("receipt")
    RECEIPT,

    @SerializedName("processingException")
    RECONCILIATION_ANOMALY,

    @SerializedName("recurrenceSchedule")
    RECURRENCE_SCHEDULE,

    @SerializedName("recurringEntityMembership")
    RECURRING_ENTITY_MEMBERSHIP,

    @SerializedName("renderableTemplate")
    RENDERABLE_TEMPLATE,

    @SerializedName("schedule")
    SCHEDULE,

    @SerializedName("scheduleRequest")
    SCHEDULE_REQUEST,

    @SerializedName("task")
    TASK,

    @SerializedName("taskAction")
    TASK_ACTION,

    @SerializedName("timestamp")
    TIMESTAMP,

    @SerializedName("typingUsers")
    TYPING_USERS,

    @SerializedName("user")
    USER,

    @SerializedName("userTip")
    USER_TIP,

    /**
     * Gson matches constants by string, not by position. The order, which stops being alphabetical
     * here, affects only ordinal() and the order of values().
     */
    @SerializedName("relationship")
    RELATIONSHIP,

    @SerializedName("weeklyShiftSummary")
    WEEKLY_SHIFT_SUMMARY,

    @SerializedName("receipt")
    READ_RECEIPT,

    @SerializedName("weekDefinition")
    WEEK_DEFINITION,

    @SerializedName("weekDefinitionsSummary")
    WEEK_DEFINITIONS_SUMMARY,

    /**
     * Has no annotation, so Gson writes it as "UNDEFINED". Gson never substitutes it for input it
     * cannot match, so callers that want this value for such input must assign it themselves.
     */
    UNDEFINED;

}

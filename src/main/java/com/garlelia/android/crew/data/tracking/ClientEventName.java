/*
 * Maps each client event name constant to the exact string Gson writes in its place and accepts
 * back when reading. There are no fields or methods, so the annotation text is the whole contract
 * with whatever consumes the JSON, and the Java constant names matter only inside the app.
 * Comments group the constants by screen or feature. The same string may appear both here and in
 * the category enum without conflict, because each enum type is read and written on its own. Some
 * constants keep capitalised screen titles or older strings under a LEGACY prefix.
 */
package com.garlelia.android.crew.data.tracking;

import com.google.gson.annotations.SerializedName;

/**
 * When Gson reads a string that matches no annotation here, such as a new value or one with
 * different casing, it yields null rather than throwing, so code that reads these values must
 * allow for null.
 */
public enum ClientEventName {
    /*
     *  Start, App Menu
     */
    @SerializedName("view-whats-new") WHATS_NEW_SHOWN,
    /**
     * The string start is also used by ClientEventCategory.START; Gson resolves each enum type
     * separately, so the shared text does not clash.
     */
    @SerializedName("start") START,

    @SerializedName("view-phone") VIEW_PHONE,
    @SerializedName("view-phone-keyboard") VIEW_PHONE_KEYBOARD,
    @SerializedName("view-terms-of-service") VIEW_TERMS_OF_SERVICE,
    @SerializedName("view-privacy-policy") VIEW_PRIVACY_POLICY,
    @SerializedName("submit-phone") SUBMIT_PHONE,
    @SerializedName("submit-success") SUBMIT_SUCCESS,
    @SerializedName("submit-fail") SUBMIT_FAIL,
    @SerializedName("invalid-phone") INVALID_PHONE,

    /*
     *  Pin
     */
    @SerializedName("view-pin") VIEW_PIN,
    @SerializedName("view-pin-keyboard") VIEW_PIN_KEYBOARD,
    @SerializedName("resend-pin") RESEND_PIN,
    @SerializedName("get-pin-via-call") GET_PIN_VIA_CALL,

    /*
     *  Onboarding
     */
    @SerializedName("view-create-profile") VIEW_CREATE_PROFILE,
    @SerializedName("upload-profile-photo") UPLOAD_PROFILE_PHOTO,
    @SerializedName("take-profile-photo") TAKE_PROFILE_PHOTO,
    @SerializedName("select-profile-photo") SELECT_PROFILE_PHOTO,

    /**
     * Writes view-create-org, the same string as LEGACY_VIEW_CREATE_ORG further down, so the JSON
     * for the two is identical and a reader of the data cannot tell which constant produced it.
     */
    @SerializedName("view-create-org") VIEW_CREATE_ORG,

    @SerializedName("view-get-invite") VIEW_GET_INVITE,
    @SerializedName("share-tip-with-coworker") SHARE_TIP_WITH_COWORKER,

    @SerializedName("upload-org-photo") UPLOAD_ORG_PHOTO,

    @SerializedName("view-intro-message") VIEW_INTRO_MESSAGE,
    @SerializedName("skip-intro-message") SKIP_INTRO_MESSAGE,
    @SerializedName("change-intro-message") CHANGE_INTRO_MESSAGE,
    @SerializedName("send-intro-message") SEND_INTRO_MESSAGE,

    @SerializedName("view-invite-coworkers") VIEW_INVITE_COWORKERS,
    @SerializedName("view-address-book") VIEW_ADDRESS_BOOK,
    @SerializedName("add-number") ADD_NUMBER,
    @SerializedName("skip-invite-coworkers") SKIP_INVITE_COWORKERS,

    @SerializedName("send-message") SEND_MESSAGE,
    @SerializedName("view-create-message") VIEW_CREATE_MESSAGE,

    /*
     *  Address Book
     */
    @SerializedName("contact-permission-prompt") CONTACT_PERMISSION_PROMPT,
    @SerializedName("contact-permission-action") CONTACT_PERMISSION_ACTION,
    /**
     * The bare string tap is the shortest name here; because matching is exact, strings such as
     * tap-group never read back as this constant.
     */
    @SerializedName("tap") TAP,

    /*
     *  Dynamic In-app Views
     */
    @SerializedName("view-coworkers") VIEW_COWORKERS,

    @SerializedName("enable-private-join") ENABLE_PRIVATE_JOIN,
    @SerializedName("share-private-join") SHARE_PRIVATE_JOIN,

    @SerializedName("invite-bulk") INVITE_BULK,
    @SerializedName("invite-phone") INVITE_PHONE,
    @SerializedName("invite-address-book") INVITE_ADDRESS_BOOK,
    @SerializedName("invite-qr-code") INVITE_QR_CODE,
    @SerializedName("present-qr-scanner") PRESENT_QR_SCANNER,

    // Coworker block
    @SerializedName("user-block-alert") USER_BLOCK_ALERT,
    @SerializedName("user-unblock-alert") USER_UNBLOCK_ALERT,
    /**
     * The result variants are separate strings, so an alert and its outcome are recorded as two
     * distinct events rather than one event with a flag.
     */
    @SerializedName("user-block-alert-result") USER_BLOCK_ALERT_RESULT,
    @SerializedName("user-unblock-alert-result") USER_UNBLOCK_ALERT_RESULT,

    // QR Scan
    @SerializedName("scan-qr-code") SCAN_QR_CODE,
    @SerializedName("print-qr-code") PRINT_QR_CODE,

    // Group
    @SerializedName("create-group") CREATE_GROUP,

    @SerializedName("tap-group") TAP_GROUP,
    @SerializedName("tap-coworkers") TAP_COWORKERS,
    @SerializedName("tap-group-icon") TAP_GROUP_ICON,
    @SerializedName("tap-coworker-icon") TAP_COWORKER_ICON,
    @SerializedName("manage-schedule") MANAGE_SCHEDULE,
    @SerializedName("manage-tasks") MANAGE_TASKS,

    // Pro Walkthrough
    @SerializedName("view-all-add-ons") VIEW_ALL_ADD_ONS,
    @SerializedName("view-private-join") VIEW_PRIVATE_JOIN,
    @SerializedName("view-pro-walkthrough") VIEW_PRO_WALKTHROUGH,
    @SerializedName("view-pro-upgrade") VIEW_PRO_UPGRADE,

    // Share
    @SerializedName("share-crew-with-friend") SHARE_CREW_WITH_FRIEND,

    // Profile
    @SerializedName("view-profile") VIEW_PROFILE,
    @SerializedName("view-self-profile") VIEW_SELF_PROFILE,
    @SerializedName("tap-profile") TAP_PROFILE,
    @SerializedName("tap-edit") TAP_EDIT,
    @SerializedName("done-edit-profile") DONE_EDIT_PROFILE,
    @SerializedName("view-edit-location") VIEW_EDIT_LOCATION,
    @SerializedName("view-add-experience") VIEW_ADD_EXPERIENCE,
    @SerializedName("view-edit-experience") VIEW_EDIT_EXPERIENCE,

    @SerializedName("view-groups") VIEW_GROUPS,
    @SerializedName("view-schedules") VIEW_SCHEDULES,
    @SerializedName("view-help") VIEW_HELP,
    @SerializedName("new-session") NEW_SESSION,

    @SerializedName("view-send-invite-from-group") VIEW_SEND_INVITE_FROM_GROUP,
    @SerializedName("kick-to-enter-phone") KICK_TO_ENTER_PHONE,

    // Inbox
    @SerializedName("tap-quick-message") TAP_QUICK_MESSAGE,
    @SerializedName("tap-compose") TAP_COMPOSE,
    @SerializedName("tap-add-reaction") TAP_ADD_REACTION,
    @SerializedName("tap-take-photo") TAP_TAKE_PHOTO,
    @SerializedName("camera-permission-action") CAMERA_PERMISSION_ACTION,
    @SerializedName("view-help-content") VIEW_HELP_CONTENT,
    @SerializedName("view-help-content-details") VIEW_HELP_CONTENT_DETAILS,

    // Calendar item
    @SerializedName("view-create") VIEW_CREATE,
    @SerializedName("view-edit") VIEW_EDIT,

    @SerializedName("view-availability") VIEW_AVAILABILITY,

    // Gold Star
    @SerializedName("view-gold-star-reason-modal") VIEW_GOLD_STAR_REASON_MODAL,
    @SerializedName("tap-gold-star-reason-award") TAP_GOLD_STAR_REASON_AWARD,

    // Pro Purchase
    @SerializedName("view-pro-purchase-start") VIEW_PRO_PURCHASE_START,
    @SerializedName("view-pro-purchase-card") VIEW_PRO_PURCHASE_CARD,
    @SerializedName("view-pro-purchase-payment") VIEW_PRO_PURCHASE_PAYMENT,
    @SerializedName("view-pro-purchase-setup") VIEW_PRO_PURCHASE_SETUP,
    @SerializedName("view-pro-purchase-thanks") VIEW_PRO_PURCHASE_THANKS,
    @SerializedName("view-pro-renewal-payment") VIEW_PRO_RENEWAL_PAYMENT,
    @SerializedName("view-pro-settings") VIEW_PRO_SETTINGS,
    @SerializedName("tapped-view-plans") TAPPED_VIEW_PLANS,
    @SerializedName("begin-free-trial") BEGIN_FREE_TRIAL,
    @SerializedName("purchase-pro") PURCHASE_PRO,

    // Device.
    @SerializedName("tap-read-receipts") TAP_READ_RECEIPTS,
    @SerializedName("default-sms-app") DEFAULT_SMS_APP,

    // Voip
    @SerializedName("start-call") START_CALL,

    // My Day Today
    @SerializedName("view-my-day-today")VIEW_MY_DAY_TODAY,
    /**
     * Annotations in this block have no space before the constant; Java ignores the difference, so
     * it has no effect on the written string.
     */
    @SerializedName("start-add-event")START_ADD_EVENT,
    @SerializedName("tap-est-wage")TAP_EST_WAGE,
    @SerializedName("tap-get-cover")TAP_GET_COVER,
    @SerializedName("tap-get-time-off")TAP_GET_TIME_OFF,
    @SerializedName("tap-photo-schedule")TAP_PHOTO_SCHEDULE,
    @SerializedName("tap-add-shift")TAP_ADD_SHIFT,
    @SerializedName("tap-add-meeting")TAP_ADD_MEETING,
    @SerializedName("tap-more")TAP_MORE,
    @SerializedName("change-date")CHANGE_DATE,
    @SerializedName("tap-on-calendar-item")TAP_ON_CALENDAR_ITEM,
    /**
     * The wire string is skipped, not tap-on-skip; renaming the Java constant costs nothing, but
     * anything matching the JSON must look for skipped.
     */
    @SerializedName("skipped")TAP_ON_SKIP,

    /**
     * Connection, inbox and organisation-switch events follow without their own heading; each
     * string in this run is distinct, and Gson writes names rather than positions, so reordering
     * them does not change what is sent.
     */
    @SerializedName("view-connection-request") VIEW_CONNECTION_REQUEST,
    @SerializedName("accept-connection") ACCEPT_CONNECTION,
    @SerializedName("decline-connection") DECLINE_CONNECTION,
    @SerializedName("tap-cell-view-conversation") TAP_CELL_VIEW_CONVERSATION,
    @SerializedName("tap-avatar-view-profile") TAP_AVATAR_VIEW_PROFILE,
    @SerializedName("tap-overflow-view-conversation") TAP_OVERFLOW_VIEW_CONVERSATION,
    @SerializedName("tap-overflow-view-profile") TAP_OVERFLOW_VIEW_PROFILE,
    @SerializedName("tap-overflow") TAP_OVERFLOW,
    @SerializedName("remove-connection") REMOVE_CONNECTION,
    /**
     * view-leavingorg runs two words together, unlike leaving-org in ClientEventCategory; matching
     * is exact, so neither string stands in for the other.
     */
    @SerializedName("view-leavingorg") VIEW_LEAVINGORG,
    @SerializedName("view-connections-upsell") VIEW_CONNECTIONS_UPSELL,
    @SerializedName("search-add-connections") SEARCH_ADD_CONNECTIONS,
    @SerializedName("tap-leave") TAP_LEAVE,
    @SerializedName("view-leave") VIEW_LEAVE,
    @SerializedName("view-buildnetwork") VIEW_BUILDNETWORK,
    @SerializedName("view-inbox") VIEW_INBOX,
    @SerializedName("view-conversation-user") VIEW_CONVERSATION_USER,
    @SerializedName("tap-accept") TAP_ACCEPT,
    @SerializedName("tap-decline") TAP_DECLINE,
    @SerializedName("tap-cancel") TAP_CANCEL,
    @SerializedName("scroll-request-conversation") SCROLL_REQUEST_CONVERSATION,
    @SerializedName("view-compose") VIEW_COMPOSE,
    @SerializedName("compose-tap-user") COMPOSE_TAP_USER,
    @SerializedName("view-conversation-cancel") VIEW_CONVERSATION_CANCEL,
    @SerializedName("invite-sent-user-message") INVITE_SENT_USER_MESSAGE,
    @SerializedName("view-connections") VIEW_CONNECTIONS,
    @SerializedName("view-add-connections") VIEW_ADD_CONNECTIONS,
    @SerializedName("add-connection") ADD_CONNECTION,
    @SerializedName("tap-conversation-user") TAP_CONVERSATION_USER,
    @SerializedName("tap-overflow-message") TAP_OVERFLOW_MESSAGE,
    @SerializedName("tap-overflow-remove-connection") TAP_OVERFLOW_REMOVE_CONNECTION,
    @SerializedName("allow-access-contact") ALLOW_ACCESS_CONTACT,
    @SerializedName("decline-access-contact") DECLINE_ACCESS_CONTACT,
    @SerializedName("view-addcontact-addressbook") VIEW_ADDCONTACT_ADDRESSBOOK,
    @SerializedName("tap-add-user") TAP_ADD_USER,
    @SerializedName("view-done") VIEW_DONE,
    @SerializedName("view-organization") VIEW_ORGANIZATION,
    @SerializedName("tap-cross-org-unread-indicator") TAP_CROSS_ORG_UNREAD_INDICATOR,
    @SerializedName("show-cross-org-unread-indicator") SHOW_CROSS_ORG_UNREAD_INDICATOR,
    @SerializedName("tap-organization-dropdown") TAP_ORGANIZATION_DROPDOWN,
    @SerializedName("tap-view-inbox-from-org-switcher") TAP_VIEW_INBOX_FROM_ORG_SWITCHER,
    @SerializedName("tap-add-new-connection") TAP_ADD_NEW_CONNECTION,
    @SerializedName("tap-create-org-upsell") TAP_CREATE_ORG_UPSELL,
    @SerializedName("tap-contact") TAP_CONTACT,
    @SerializedName("tap-connections") TAP_CONNECTIONS,
    @SerializedName("tap-continue-buildingnetwork") TAP_CONTINUE_BUILDINGNETWORK,
    @SerializedName("view-create-org-buildingnetwork") VIEW_CREATE_ORG_BUILDINGNETWORK,
    @SerializedName("tap-quote") TAP_QUOTE,
    @SerializedName("cancel-reply") CANCEL_REPLY,
    @SerializedName("swipe-to-reply") SWIPE_TO_REPLY,
    @SerializedName("tap-to-reply") TAP_TO_REPLY,
    @SerializedName("reply-to-message") REPLY_TO_MESSAGE,

    /**
     * From here on, the LEGACY prefix lives only in the Java names; the written strings, such as
     * app-open, carry no legacy marker.
     */
    @SerializedName("app-open") LEGACY_APP_OPEN,
    @SerializedName("create-org") LEGACY_CREATE_ORG,
    @SerializedName("submit-verify") LEGACY_SUBMIT_VERIFY,
    @SerializedName("activate-hamburger") LEGACY_ACTIVATE_HAMBURGER,
    /**
     * RENAME_FILE and SWITCH_TO_CONNECTIONS sit among the legacy constants without the prefix;
     * neither the prefix nor the position here affects the strings Gson writes.
     */
    @SerializedName("rename-file") RENAME_FILE,
    @SerializedName("switch-org") LEGACY_SWITCH_ORG,
    @SerializedName("switch-to-connections") SWITCH_TO_CONNECTIONS,
    @SerializedName("add-organization") LEGACY_ADD_ORGANIZATION,
    @SerializedName("view-chats-tab") LEGACY_VIEW_CHATS_TAB,
    /**
     * On reading, view-create-org can resolve to only one of the two constants that carry it, so
     * code that compares against the other constant will not match data that was read back.
     */
    @SerializedName("view-create-org") LEGACY_VIEW_CREATE_ORG,
    /**
     * Screen-title strings are capitalised and may contain spaces. Gson matches them exactly, so
     * Login maps to this constant while a lowercase login matches no constant in this enum.
     */
    @SerializedName("Login") LEGACY_SCREEN_LOGIN,
    @SerializedName("Groups") LEGACY_SCREEN_GROUPS,
    @SerializedName("Schedules") LEGACY_SCREEN_SCHEDULES,
    @SerializedName("Coworkers") LEGACY_SCREEN_COWORKERS,
    @SerializedName("Admin") LEGACY_SCREEN_ADMIN,
    @SerializedName("Profile") LEGACY_SCREEN_PROFILE,
    @SerializedName("Onboarding") LEGACY_SCREEN_ONBOARDING,
    @SerializedName("Create Profile") LEGACY_SCREEN_CREATE_PROFILE,
    @SerializedName("Enter Pin") LEGACY_SCREEN_ENTER_PIN,
    @SerializedName("Create Organization") LEGACY_SCREEN_CREATE_ORGANIZATION,
    @SerializedName("Support") LEGACY_SCREEN_SUPPORT,
    @SerializedName("Terms") LEGACY_SCREEN_TERMS,
    /**
     * Calendar-item editing and recurrence events follow the legacy block without a heading; they
     * carry no LEGACY prefix and use lowercase hyphenated strings like the rest.
     */
    @SerializedName("view-edit-calendar-item") VIEW_EDIT_CALENDAR_ITEM,
    @SerializedName("view-calendar-item-details") VIEW_CALENDAR_ITEM_DETAILS,
    @SerializedName("sync-to-calendar") SYNC_TO_CALENDAR,
    @SerializedName("tap-edit-just-this-once") TAP_EDIT_JUST_THIS_ONCE,
    @SerializedName("tap-edit-all-recurring") TAP_EDIT_ALL_RECURRING,
    @SerializedName("view-edit-calendar-item-assignees") VIEW_EDIT_CALENDAR_ITEM_ASSIGNEES,
    @SerializedName("tap-just-this-once-recurrence") TAP_JUST_THIS_ONCE_RECURRENCE,
    @SerializedName("tap-daily-recurrence") TAP_DAILY_RECURRENCE,
    @SerializedName("tap-monthly-recurrence") TAP_MONTHLY_RECURRENCE,
    @SerializedName("tap-weekly-recurrence") TAP_WEEKLY_RECURRENCE,
    @SerializedName("upload-file")UPLOAD_FILE,
    @SerializedName("tap-custom-recurrence")TAP_CUSTOM_RECURRENCE,

    // Responsibilities
    @SerializedName("view-leaderboard") VIEW_LEADERBOARD,
    @SerializedName("tap-renderable-template-action") TAP_RENDERABLE_TEMPLATE_ACTION,
    /**
     * time-period-viewed reverses the verb-first order of names like view-leaderboard; only the
     * exact string is matched, not the naming pattern.
     */
    @SerializedName("time-period-viewed") TIME_PERIOD_VIEWED,
    /**
     * android-page-view is a separate string from the page-view category in ClientEventCategory;
     * the two belong to different enum types and never resolve to each other.
     */
    @SerializedName("android-page-view") ANDROID_PAGE_VIEW,

    // Files
    @SerializedName("view-files-list") VIEW_FILES_LIST,
    @SerializedName("view-file") VIEW_FILE,

    // Performance profiles
    @SerializedName("message-list-load") PERFORMANCE_TRACE_MESSAGE_LIST_LOAD,
    @SerializedName("calendar-load") PERFORMANCE_TRACE_CALENDAR_LOAD,

    // Send Invite
    @SerializedName("send-invite") SEND_INVITE,
    /**
     * Writes view-profile-sidebar, the same string as TAP_VIEW_PROFILE_SIDEBAR below, so the two
     * constants produce identical JSON.
     */
    @SerializedName("view-profile-sidebar") VIEW_PROFILE_SIDEBAR,
    @SerializedName("tap-add-connection") TAP_ADD_CONNECTION,
    @SerializedName("tap-view-profile") TAP_VIEW_PROFILE,
    /**
     * Despite its TAP name, this also writes view-profile-sidebar; on reading, that string comes
     * back as only one of the two constants, so comparisons against the other one fail for data
     * that was read back.
     */
    @SerializedName("view-profile-sidebar") TAP_VIEW_PROFILE_SIDEBAR,
    @SerializedName("tap-help-center") TAP_HELP_CENTER,
    /**
     * pending and connected read like states rather than actions, but here they are event names
     * like any other and follow the same exact-match rule.
     */
    @SerializedName("pending") PENDING,
    @SerializedName("connected") CONNECTED,
    /**
     * The Java name says CONNECTION while the string says connect-button; only the string reaches
     * the JSON.
     */
    @SerializedName("tap-connect-button") TAP_CONNECTION_BUTTON,

    // Coverage
    @SerializedName("tap-command-center-link") TAP_COMMAND_CENTER_LINK,
    @SerializedName("view-shift-coverage") VIEW_SHIFT_COVERAGE,
    @SerializedName("view-select-shift") VIEW_SELECT_SHIFT,
    /**
     * admin-tab and landing-page contain no command-center text; that part of the meaning lives
     * only in the Java names.
     */
    @SerializedName("admin-tab") COMMAND_CENTER_ADMIN_TAB,
    @SerializedName("landing-page") COMMAND_CENTER_LANDING_PAGE,

    // Availability
    @SerializedName("view-request-availability-list") VIEW_REQUEST_AVAILABILITY_LIST,
    @SerializedName("view-approved-availabilities-list") VIEW_APPROVED_AVAILABILITIES_LIST,
    @SerializedName("view-pending-availabilities-list") VIEW_PENDING_AVAILABILITIES_LIST,
    @SerializedName("view-edit-weekday") VIEW_EDIT_WEEKDAY,
    @SerializedName("view-edit-time-ranges") VIEW_EDIT_TIME_RANGES,
    @SerializedName("view-edit-hours-week") VIEW_EDIT_HOURS_WEEK,
    @SerializedName("view-edit-hours-shift") VIEW_EDIT_HOURS_SHIFT,
    @SerializedName("view-edit-expiration") VIEW_EDIT_EXPIRATION,
    @SerializedName("view-edit-review") VIEW_EDIT_REVIEW,
    @SerializedName("view-availability-details") VIEW_AVAILABILITY_DETAILS,
    @SerializedName("tap-request-structured-availability-upsell") TAP_REQUEST_STRUCTURED_AVAILABILITY_UPSELL,
    @SerializedName("tap-learn-more-upsell") TAP_LEARN_MORE_UPSELL,
    @SerializedName("tap-dismiss-upsell") TAP_DISMISS_UPSELL,
    @SerializedName("tap-review") TAP_REVIEW,
    @SerializedName("tap-approve-to-upsell") TAP_APPROVE_TO_UPSELL,
    @SerializedName("tap-approve-availability") TAP_APPROVE_AVAILABILITY,
    @SerializedName("tap-message") TAP_MESSAGE,
    @SerializedName("tap-request-via-crew") TAP_REQUEST_VIA_CREW,
    @SerializedName("tap-request-structured") TAP_REQUEST_STRUCTURED,
    /**
     * The trailing comma before the closing brace is legal in a Java enum with no body, so new
     * constants can be appended after this one without editing it.
     */
    @SerializedName("tap-update") TAP_UPDATE,

}

package com.garlelia.android.crew.data.tracking;

import u9.c_2;

/**
 * Each constant's c_2 string often differs from its name, so search by string as well as by name.
 * Strings such as "start", "create-group" and "Login" also appear in ClientEventCategory, which is
 * a separate enum type. Declaration order sets ordinal(), so inserting a constant shifts the
 * ordinals of every constant after it.
 */
public enum ClientEventName {
    /*
     *  Start, App Menu
     */
    @c_2("view-whats-new") WHATS_NEW_SHOWN,
    @c_2("start") START,

    @c_2("view-phone") VIEW_PHONE,
    @c_2("view-phone-keyboard") VIEW_PHONE_KEYBOARD,
    @c_2("view-terms-of-service") VIEW_TERMS_OF_SERVICE,
    @c_2("view-privacy-policy") VIEW_PRIVACY_POLICY,
    @c_2("submit-phone") SUBMIT_PHONE,
    /**
     * SUBMIT_SUCCESS and SUBMIT_FAIL carry no "phone" in their strings, though they follow
     * SUBMIT_PHONE.
     */
    @c_2("submit-success") SUBMIT_SUCCESS,
    @c_2("submit-fail") SUBMIT_FAIL,
    @c_2("invalid-phone") INVALID_PHONE,

    /*
     *  Pin
     */
    @c_2("view-pin") VIEW_PIN,
    @c_2("view-pin-keyboard") VIEW_PIN_KEYBOARD,
    @c_2("resend-pin") RESEND_PIN,
    @c_2("get-pin-via-call") GET_PIN_VIA_CALL,

    /*
     *  Onboarding
     */
    @c_2("view-create-profile") VIEW_CREATE_PROFILE,
    @c_2("upload-profile-photo") UPLOAD_PROFILE_PHOTO,
    @c_2("take-profile-photo") TAKE_PROFILE_PHOTO,
    @c_2("select-profile-photo") SELECT_PROFILE_PHOTO,

    /**
     * LEGACY_VIEW_CREATE_ORG further down carries this same string.
     */
    @c_2("view-create-org") VIEW_CREATE_ORG,

    @c_2("view-get-invite") VIEW_GET_INVITE,
    @c_2("share-tip-with-coworker") SHARE_TIP_WITH_COWORKER,

    @c_2("upload-org-photo") UPLOAD_ORG_PHOTO,

    @c_2("view-intro-message") VIEW_INTRO_MESSAGE,
    @c_2("skip-intro-message") SKIP_INTRO_MESSAGE,
    @c_2("change-intro-message") CHANGE_INTRO_MESSAGE,
    @c_2("send-intro-message") SEND_INTRO_MESSAGE,

    @c_2("view-invite-coworkers") VIEW_INVITE_COWORKERS,
    @c_2("view-address-book") VIEW_ADDRESS_BOOK,
    @c_2("add-number") ADD_NUMBER,
    @c_2("skip-invite-coworkers") SKIP_INVITE_COWORKERS,

    @c_2("send-message") SEND_MESSAGE,
    @c_2("view-create-message") VIEW_CREATE_MESSAGE,

    /*
     *  Address Book
     */
    @c_2("contact-permission-prompt") CONTACT_PERMISSION_PROMPT,
    @c_2("contact-permission-action") CONTACT_PERMISSION_ACTION,
    /**
     * The string is a bare "tap"; other tap events carry longer strings such as "tap-profile".
     */
    @c_2("tap") TAP,

    /*
     *  Dynamic In-app Views
     */
    @c_2("view-coworkers") VIEW_COWORKERS,

    @c_2("enable-private-join") ENABLE_PRIVATE_JOIN,
    @c_2("share-private-join") SHARE_PRIVATE_JOIN,

    @c_2("invite-bulk") INVITE_BULK,
    @c_2("invite-phone") INVITE_PHONE,
    @c_2("invite-address-book") INVITE_ADDRESS_BOOK,
    @c_2("invite-qr-code") INVITE_QR_CODE,
    @c_2("present-qr-scanner") PRESENT_QR_SCANNER,

    // Coworker block
    @c_2("user-block-alert") USER_BLOCK_ALERT,
    @c_2("user-unblock-alert") USER_UNBLOCK_ALERT,
    @c_2("user-block-alert-result") USER_BLOCK_ALERT_RESULT,
    @c_2("user-unblock-alert-result") USER_UNBLOCK_ALERT_RESULT,

    // QR Scan
    @c_2("scan-qr-code") SCAN_QR_CODE,
    @c_2("print-qr-code") PRINT_QR_CODE,

    // Group
    @c_2("create-group") CREATE_GROUP,

    @c_2("tap-group") TAP_GROUP,
    @c_2("tap-coworkers") TAP_COWORKERS,
    @c_2("tap-group-icon") TAP_GROUP_ICON,
    @c_2("tap-coworker-icon") TAP_COWORKER_ICON,
    @c_2("manage-schedule") MANAGE_SCHEDULE,
    @c_2("manage-tasks") MANAGE_TASKS,

    // Pro Walkthrough
    @c_2("view-all-add-ons") VIEW_ALL_ADD_ONS,
    @c_2("view-private-join") VIEW_PRIVATE_JOIN,
    @c_2("view-pro-walkthrough") VIEW_PRO_WALKTHROUGH,
    @c_2("view-pro-upgrade") VIEW_PRO_UPGRADE,

    // Share
    @c_2("share-crew-with-friend") SHARE_CREW_WITH_FRIEND,

    // Profile
    @c_2("view-profile") VIEW_PROFILE,
    @c_2("view-self-profile") VIEW_SELF_PROFILE,
    @c_2("tap-profile") TAP_PROFILE,
    @c_2("tap-edit") TAP_EDIT,
    @c_2("done-edit-profile") DONE_EDIT_PROFILE,
    @c_2("view-edit-location") VIEW_EDIT_LOCATION,
    @c_2("view-add-experience") VIEW_ADD_EXPERIENCE,
    @c_2("view-edit-experience") VIEW_EDIT_EXPERIENCE,

    @c_2("view-groups") VIEW_GROUPS,
    @c_2("view-schedules") VIEW_SCHEDULES,
    @c_2("view-help") VIEW_HELP,
    @c_2("new-session") NEW_SESSION,

    @c_2("view-send-invite-from-group") VIEW_SEND_INVITE_FROM_GROUP,
    @c_2("kick-to-enter-phone") KICK_TO_ENTER_PHONE,

    // Inbox
    @c_2("tap-quick-message") TAP_QUICK_MESSAGE,
    @c_2("tap-compose") TAP_COMPOSE,
    @c_2("tap-add-reaction") TAP_ADD_REACTION,
    @c_2("tap-take-photo") TAP_TAKE_PHOTO,
    @c_2("camera-permission-action") CAMERA_PERMISSION_ACTION,
    @c_2("view-help-content") VIEW_HELP_CONTENT,
    @c_2("view-help-content-details") VIEW_HELP_CONTENT_DETAILS,

    // Calendar item
    @c_2("view-create") VIEW_CREATE,
    @c_2("view-edit") VIEW_EDIT,

    @c_2("view-availability") VIEW_AVAILABILITY,

    // Gold Star
    @c_2("view-gold-star-reason-modal") VIEW_GOLD_STAR_REASON_MODAL,
    @c_2("tap-gold-star-reason-award") TAP_GOLD_STAR_REASON_AWARD,

    // Pro Purchase
    @c_2("view-pro-purchase-start") VIEW_PRO_PURCHASE_START,
    @c_2("view-pro-purchase-card") VIEW_PRO_PURCHASE_CARD,
    @c_2("view-pro-purchase-payment") VIEW_PRO_PURCHASE_PAYMENT,
    @c_2("view-pro-purchase-setup") VIEW_PRO_PURCHASE_SETUP,
    @c_2("view-pro-purchase-thanks") VIEW_PRO_PURCHASE_THANKS,
    @c_2("view-pro-renewal-payment") VIEW_PRO_RENEWAL_PAYMENT,
    @c_2("view-pro-settings") VIEW_PRO_SETTINGS,
    /**
     * This string uses the past tense "tapped-", unlike the "tap-" strings elsewhere.
     */
    @c_2("tapped-view-plans") TAPPED_VIEW_PLANS,
    @c_2("begin-free-trial") BEGIN_FREE_TRIAL,
    @c_2("purchase-pro") PURCHASE_PRO,

    // Device.
    @c_2("tap-read-receipts") TAP_READ_RECEIPTS,
    /**
     * This string has no "tap-" or "view-" prefix, unlike the one on the line above.
     */
    @c_2("default-sms-app") DEFAULT_SMS_APP,

    // Voip
    @c_2("start-call") START_CALL,

    // My Day Today
    @c_2("view-my-day-today")VIEW_MY_DAY_TODAY,
    @c_2("start-add-event")START_ADD_EVENT,
    @c_2("tap-est-wage")TAP_EST_WAGE,
    @c_2("tap-get-cover")TAP_GET_COVER,
    @c_2("tap-get-time-off")TAP_GET_TIME_OFF,
    @c_2("tap-photo-schedule")TAP_PHOTO_SCHEDULE,
    @c_2("tap-add-shift")TAP_ADD_SHIFT,
    @c_2("tap-add-meeting")TAP_ADD_MEETING,
    @c_2("tap-more")TAP_MORE,
    @c_2("change-date")CHANGE_DATE,
    @c_2("tap-on-calendar-item")TAP_ON_CALENDAR_ITEM,
    /**
     * The string is "skipped", not a "tap-" form of the name.
     */
    @c_2("skipped")TAP_ON_SKIP,

    @c_2("view-connection-request") VIEW_CONNECTION_REQUEST,
    @c_2("accept-connection") ACCEPT_CONNECTION,
    @c_2("decline-connection") DECLINE_CONNECTION,
    @c_2("tap-cell-view-conversation") TAP_CELL_VIEW_CONVERSATION,
    @c_2("tap-avatar-view-profile") TAP_AVATAR_VIEW_PROFILE,
    @c_2("tap-overflow-view-conversation") TAP_OVERFLOW_VIEW_CONVERSATION,
    @c_2("tap-overflow-view-profile") TAP_OVERFLOW_VIEW_PROFILE,
    @c_2("tap-overflow") TAP_OVERFLOW,
    @c_2("remove-connection") REMOVE_CONNECTION,
    /**
     * Strings here keep joined words such as "leavingorg", "buildnetwork" and
     * "addcontact-addressbook", and Java string equality needs that exact spelling.
     */
    @c_2("view-leavingorg") VIEW_LEAVINGORG,
    @c_2("view-connections-upsell") VIEW_CONNECTIONS_UPSELL,
    @c_2("search-add-connections") SEARCH_ADD_CONNECTIONS,
    @c_2("tap-leave") TAP_LEAVE,
    @c_2("view-leave") VIEW_LEAVE,
    @c_2("view-buildnetwork") VIEW_BUILDNETWORK,
    @c_2("view-inbox") VIEW_INBOX,
    @c_2("view-conversation-user") VIEW_CONVERSATION_USER,
    @c_2("tap-accept") TAP_ACCEPT,
    @c_2("tap-decline") TAP_DECLINE,
    @c_2("tap-cancel") TAP_CANCEL,
    @c_2("scroll-request-conversation") SCROLL_REQUEST_CONVERSATION,
    @c_2("view-compose") VIEW_COMPOSE,
    @c_2("compose-tap-user") COMPOSE_TAP_USER,
    @c_2("view-conversation-cancel") VIEW_CONVERSATION_CANCEL,
    @c_2("invite-sent-user-message") INVITE_SENT_USER_MESSAGE,
    @c_2("view-connections") VIEW_CONNECTIONS,
    @c_2("view-add-connections") VIEW_ADD_CONNECTIONS,
    @c_2("add-connection") ADD_CONNECTION,
    @c_2("tap-conversation-user") TAP_CONVERSATION_USER,
    @c_2("tap-overflow-message") TAP_OVERFLOW_MESSAGE,
    @c_2("tap-overflow-remove-connection") TAP_OVERFLOW_REMOVE_CONNECTION,
    @c_2("allow-access-contact") ALLOW_ACCESS_CONTACT,
    @c_2("decline-access-contact") DECLINE_ACCESS_CONTACT,
    @c_2("view-addcontact-addressbook") VIEW_ADDCONTACT_ADDRESSBOOK,
    @c_2("tap-add-user") TAP_ADD_USER,
    @c_2("view-done") VIEW_DONE,
    @c_2("view-organization") VIEW_ORGANIZATION,
    @c_2("tap-cross-org-unread-indicator") TAP_CROSS_ORG_UNREAD_INDICATOR,
    @c_2("show-cross-org-unread-indicator") SHOW_CROSS_ORG_UNREAD_INDICATOR,
    @c_2("tap-organization-dropdown") TAP_ORGANIZATION_DROPDOWN,
    @c_2("tap-view-inbox-from-org-switcher") TAP_VIEW_INBOX_FROM_ORG_SWITCHER,
    @c_2("tap-add-new-connection") TAP_ADD_NEW_CONNECTION,
    @c_2("tap-create-org-upsell") TAP_CREATE_ORG_UPSELL,
    @c_2("tap-contact") TAP_CONTACT,
    @c_2("tap-connections") TAP_CONNECTIONS,
    @c_2("tap-continue-buildingnetwork") TAP_CONTINUE_BUILDINGNETWORK,
    @c_2("view-create-org-buildingnetwork") VIEW_CREATE_ORG_BUILDINGNETWORK,
    @c_2("tap-quote") TAP_QUOTE,
    @c_2("cancel-reply") CANCEL_REPLY,
    @c_2("swipe-to-reply") SWIPE_TO_REPLY,
    @c_2("tap-to-reply") TAP_TO_REPLY,
    @c_2("reply-to-message") REPLY_TO_MESSAGE,

    /**
     * LEGACY_ constants keep strings with no legacy marker, so LEGACY_APP_OPEN is just "app-open".
     */
    @c_2("app-open") LEGACY_APP_OPEN,
    @c_2("create-org") LEGACY_CREATE_ORG,
    @c_2("submit-verify") LEGACY_SUBMIT_VERIFY,
    @c_2("activate-hamburger") LEGACY_ACTIVATE_HAMBURGER,
    /**
     * RENAME_FILE and SWITCH_TO_CONNECTIONS sit among the LEGACY_ constants without that prefix.
     */
    @c_2("rename-file") RENAME_FILE,
    @c_2("switch-org") LEGACY_SWITCH_ORG,
    @c_2("switch-to-connections") SWITCH_TO_CONNECTIONS,
    @c_2("add-organization") LEGACY_ADD_ORGANIZATION,
    @c_2("view-chats-tab") LEGACY_VIEW_CHATS_TAB,
    /**
     * This carries the same string as VIEW_CREATE_ORG in the onboarding block, so two constants
     * share "view-create-org".
     */
    @c_2("view-create-org") LEGACY_VIEW_CREATE_ORG,
    /**
     * These capitalised strings equal the strings of ClientEventCategory constants such as
     * LEGACY_LOGIN, but they belong to a different type.
     */
    @c_2("Login") LEGACY_SCREEN_LOGIN,
    @c_2("Groups") LEGACY_SCREEN_GROUPS,
    @c_2("Schedules") LEGACY_SCREEN_SCHEDULES,
    @c_2("Coworkers") LEGACY_SCREEN_COWORKERS,
    @c_2("Admin") LEGACY_SCREEN_ADMIN,
    @c_2("Profile") LEGACY_SCREEN_PROFILE,
    @c_2("Onboarding") LEGACY_SCREEN_ONBOARDING,
    @c_2("Create Profile") LEGACY_SCREEN_CREATE_PROFILE,
    @c_2("Enter Pin") LEGACY_SCREEN_ENTER_PIN,
    @c_2("Create Organization") LEGACY_SCREEN_CREATE_ORGANIZATION,
    @c_2("Support") LEGACY_SCREEN_SUPPORT,
    @c_2("Terms") LEGACY_SCREEN_TERMS,
    /**
     * Calendar-item strings resume here without a heading, after the capitalised legacy ones.
     */
    @c_2("view-edit-calendar-item") VIEW_EDIT_CALENDAR_ITEM,
    @c_2("view-calendar-item-details") VIEW_CALENDAR_ITEM_DETAILS,
    @c_2("sync-to-calendar") SYNC_TO_CALENDAR,
    @c_2("tap-edit-just-this-once") TAP_EDIT_JUST_THIS_ONCE,
    @c_2("tap-edit-all-recurring") TAP_EDIT_ALL_RECURRING,
    @c_2("view-edit-calendar-item-assignees") VIEW_EDIT_CALENDAR_ITEM_ASSIGNEES,
    @c_2("tap-just-this-once-recurrence") TAP_JUST_THIS_ONCE_RECURRENCE,
    @c_2("tap-daily-recurrence") TAP_DAILY_RECURRENCE,
    @c_2("tap-monthly-recurrence") TAP_MONTHLY_RECURRENCE,
    @c_2("tap-weekly-recurrence") TAP_WEEKLY_RECURRENCE,
    @c_2("upload-file")UPLOAD_FILE,
    @c_2("tap-custom-recurrence")TAP_CUSTOM_RECURRENCE,

    // Responsibilities
    @c_2("view-leaderboard") VIEW_LEADERBOARD,
    @c_2("tap-renderable-template-action") TAP_RENDERABLE_TEMPLATE_ACTION,
    @c_2("time-period-viewed") TIME_PERIOD_VIEWED,
    /**
     * This is distinct from the "page-view" string of ClientEventCategory.PAGE_VIEW.
     */
    @c_2("android-page-view") ANDROID_PAGE_VIEW,

    // Files
    @c_2("view-files-list") VIEW_FILES_LIST,
    @c_2("view-file") VIEW_FILE,

    // Performance profiles
    @c_2("message-list-load") PERFORMANCE_TRACE_MESSAGE_LIST_LOAD,
    @c_2("calendar-load") PERFORMANCE_TRACE_CALENDAR_LOAD,

    // Send Invite
    @c_2("send-invite") SEND_INVITE,
    @c_2("view-profile-sidebar") VIEW_PROFILE_SIDEBAR,
    @c_2("tap-add-connection") TAP_ADD_CONNECTION,
    @c_2("tap-view-profile") TAP_VIEW_PROFILE,
    /**
     * This carries the same string as VIEW_PROFILE_SIDEBAR, so "view-profile-sidebar" alone cannot
     * tell these two constants apart.
     */
    @c_2("view-profile-sidebar") TAP_VIEW_PROFILE_SIDEBAR,
    @c_2("tap-help-center") TAP_HELP_CENTER,
    /**
     * PENDING and CONNECTED carry bare words rather than an action string.
     */
    @c_2("pending") PENDING,
    @c_2("connected") CONNECTED,
    /**
     * The name says CONNECTION, while the string says "connect".
     */
    @c_2("tap-connect-button") TAP_CONNECTION_BUTTON,

    // Coverage
    @c_2("tap-command-center-link") TAP_COMMAND_CENTER_LINK,
    @c_2("view-shift-coverage") VIEW_SHIFT_COVERAGE,
    @c_2("view-select-shift") VIEW_SELECT_SHIFT,
    /**
     * The COMMAND_CENTER_ prefix stays in the names only; the strings are "admin-tab" and
     * "landing-page".
     */
    @c_2("admin-tab") COMMAND_CENTER_ADMIN_TAB,
    @c_2("landing-page") COMMAND_CENTER_LANDING_PAGE,

    // Availability
    @c_2("view-request-availability-list") VIEW_REQUEST_AVAILABILITY_LIST,
    @c_2("view-approved-availabilities-list") VIEW_APPROVED_AVAILABILITIES_LIST,
    @c_2("view-pending-availabilities-list") VIEW_PENDING_AVAILABILITIES_LIST,
    @c_2("view-edit-weekday") VIEW_EDIT_WEEKDAY,
    @c_2("view-edit-time-ranges") VIEW_EDIT_TIME_RANGES,
    @c_2("view-edit-hours-week") VIEW_EDIT_HOURS_WEEK,
    @c_2("view-edit-hours-shift") VIEW_EDIT_HOURS_SHIFT,
    @c_2("view-edit-expiration") VIEW_EDIT_EXPIRATION,
    @c_2("view-edit-review") VIEW_EDIT_REVIEW,
    @c_2("view-availability-details") VIEW_AVAILABILITY_DETAILS,
    @c_2("tap-request-structured-availability-upsell") TAP_REQUEST_STRUCTURED_AVAILABILITY_UPSELL,
    @c_2("tap-learn-more-upsell") TAP_LEARN_MORE_UPSELL,
    @c_2("tap-dismiss-upsell") TAP_DISMISS_UPSELL,
    @c_2("tap-review") TAP_REVIEW,
    @c_2("tap-approve-to-upsell") TAP_APPROVE_TO_UPSELL,
    @c_2("tap-approve-availability") TAP_APPROVE_AVAILABILITY,
    @c_2("tap-message") TAP_MESSAGE,
    @c_2("tap-request-via-crew") TAP_REQUEST_VIA_CREW,
    @c_2("tap-request-structured") TAP_REQUEST_STRUCTURED,
    @c_2("tap-update") TAP_UPDATE,

}

package com.garlelia.android.crew.admin;

import androidx.annotation.Nullable;

/**
 * A list of items that will be present in the admin list.
 */
public enum AdminItem {
    // Headers are non-interactable items on the admin list.
    HEADER,

    // -----------------------------------------------------------------------------------------------------------------
    // Add Ons
    // -----------------------------------------------------------------------------------------------------------------
    ADD_ONS,

    // Crew Pro
    CREW_PRO,
    MANAGE_COWORKERS,
    MANAGE_GROUPS,

    // -----------------------------------------------------------------------------------------------------------------
    // Organization Settings
    // -----------------------------------------------------------------------------------------------------------------
    ORGANIZATION_SETTINGS,

    // General
    GENERAL,
    LOCATION,
    TIME_ZONE,

    // Invite Permissions
    INVITE_PERMISSIONS,
    /**
     * With false, true the toggle defaults to off and the pro badge is shown.
     */
    ONLY_ADMINS_CAN_INVITE(false, true),
    SEND_SMS_TO_PENDING_COWORKERS(false, true),
    QR_CODE_TO_INVITE,

    // Groups
    GROUPS(null, true),
    ONLY_ADMINS_CAN_CREATE_GROUPS(false),
    ONLY_ADMINS_CAN_CREATE_LOCATION_GROUPS(true),

    // GIFs
    GIFS(null, true),
    GIFS_ENABLED(true),

    // GoldStar Configurations
    GOLD_STARS(null, true),
    GIVE_ADMINS_FREE_GOLD_STARS(true),

    // Announcements
    ANNOUNCEMENTS,
    PIN_TO_TOP,
    ONLY_ADMINS_CAN_POST_ANNOUNCEMENTS(true, true),

    // Report settings
    DAILY_ACTIVITY_REPORT(null, true),
    SHOW_ATTENDANCE_LOG(false),
    SHOW_ANNOUNCEMENT_VIEWS(false),
    SHOW_DAILY_SHIFT_AND_TIME_OFFS(false),
    SHOW_TASK_COMPLETION_REPORT(false),
    EMAIL_ACTIVITY_REPORT_TO;


    /**
     * An optional boolean indicating the default status of the toggle item.
     */
    @Nullable
    private final Boolean proDefaultStatus;

    /**
     * Flag showing whether to display the pro badge next to this settings item
     * (if it is a pro feature, that is).
     */
    private final boolean showProBadge;


    /**
     * Items built with no arguments have no default toggle status and no pro badge, so
     * getProDefaultStatus returns null for them.
     */
    AdminItem() {
        this.proDefaultStatus = null;
        this.showProBadge = false;
    }

    /**
     * Sets a default toggle status without a pro badge. For example, GIFS_ENABLED starts on. On
     * this path the stored status is never null.
     */
    AdminItem(@Nullable boolean activeStatus) {
        this.proDefaultStatus = activeStatus;
        this.showProBadge = false;
    }

    /**
     * Sets both fields. GROUPS, GIFS, GOLD_STARS and DAILY_ACTIVITY_REPORT pass null here, which
     * shows the pro badge without any default status.
     */
    AdminItem(@Nullable Boolean proDefaultStatus, boolean showProBadge) {
        this.proDefaultStatus = proDefaultStatus;
        this.showProBadge = showProBadge;
    }

    @Nullable
    public Boolean getProDefaultStatus() {
        return proDefaultStatus;
    }

    public boolean getShowProBadge() {
        return showProBadge;
    }
}

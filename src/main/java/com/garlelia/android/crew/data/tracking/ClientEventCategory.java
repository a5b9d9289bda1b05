/*
 * Gives each event category constant the exact string Gson writes for it and expects when reading
 * it back. The Java names can change freely, but editing an annotation string changes what is sent
 * and which stored strings still parse. The block under the legacy comment keeps capitalised
 * strings such as Side View alongside the lowercase hyphenated ones.
 */
package com.garlelia.android.crew.data.tracking;

import com.google.gson.annotations.SerializedName;

public enum ClientEventCategory {

    @SerializedName("start") START,
    @SerializedName("main-menu") MAIN_MENU,
    @SerializedName("app") APP,
    @SerializedName("profile") PROFILE,
    @SerializedName("renderable-template") RENDERABLE_TEMPLATE,
    @SerializedName("admin-settings") ADMIN_SETTINGS,
    @SerializedName("background-fetch") BACKGROUND_FETCH,
    @SerializedName("login") LOGIN,
    @SerializedName("onboarding") ONBOARDING,
    @SerializedName("compose") COMPOSE,
    @SerializedName("create-organization") CREATE_ORGANIZATION,
    @SerializedName("groups") GROUPS,
    @SerializedName("group-thread") GROUP_THREAD,
    @SerializedName("group-detail") GROUP_DETAIL,
    @SerializedName("create-group") CREATE_GROUP,
    @SerializedName("group-management") GROUP_MANAGEMENT,
    @SerializedName("inbox") INBOX,
    @SerializedName("coworkers") COWORKERS,
    @SerializedName("task-list") TASK_LIST,
    /**
     * The Java name says LIST, but only time-offs is written, so anything matching the data must
     * use that plural string.
     */
    @SerializedName("time-offs") TIME_OFF_LIST,
    @SerializedName("task-detail") TASK_DETAIL,
    @SerializedName("schedule") SCHEDULE,
    @SerializedName("quick-create-schedule") QUICK_CREATE_SCHEDULE,
    @SerializedName("invite") INVITE,
    @SerializedName("permissions") PERMISSIONS,
    @SerializedName("watch-app") WATCH,
    @SerializedName("popup-video-audio") POPUP_MEDIA,
    @SerializedName("reaction") REACTION,
    @SerializedName("message") MESSAGE,
    @SerializedName("message-details") MESSAGE_DETAILS,
    @SerializedName("session") SESSION,
    @SerializedName("page-view") PAGE_VIEW,
    @SerializedName("pro-upgrade") PRO_UPGRADE,
    @SerializedName("calendar-item") CALENDAR_ITEM,
    @SerializedName("availability") AVAILABILITY,
    @SerializedName("device") DEVICE,
    @SerializedName("voip") VOIP,
    @SerializedName("gold-star-reason") GOLD_STAR_REASON,
    @SerializedName("my-day-today") MY_DAY_TODAY,
    @SerializedName("performance") PERFORMANCE,
    @SerializedName("promote-web-schedule") PROMOTE_WEB_SCHEDULE,
    @SerializedName("leaving-org") LEAVING_ORG,

    // legacy events
    @SerializedName("Side View") LEGACY_SIDE_VIEW,
    /**
     * FILES sits among the legacy entries but writes a lowercase string and has no LEGACY prefix;
     * neither its placement nor the prefix changes the JSON.
     */
    @SerializedName("files") FILES,
    /**
     * Coworkers differs from the coworkers category only by case; Gson matches exactly, so each
     * string resolves to its own constant.
     */
    @SerializedName("Coworkers") LEGACY_COWORKERS,
    @SerializedName("Task List") LEGACY_TASK_LIST,
    @SerializedName("Schedules") LEGACY_SCHEDULES,
    @SerializedName("Admin") LEGACY_ADMIN,
    @SerializedName("Profile") LEGACY_PROFILE,
    @SerializedName("Login") LEGACY_LOGIN,
    @SerializedName("Onboarding") LEGACY_ONBOARDING,

    @SerializedName("screen") LEGACY_SCREEN,
    @SerializedName("coverage") COVERAGE,
    /**
     * The written string is the short cc-upsell, not the Java name.
     */
    @SerializedName("cc-upsell") COMMAND_CENTER_UPSELL,

}

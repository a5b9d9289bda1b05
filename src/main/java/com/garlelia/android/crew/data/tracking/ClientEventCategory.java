package com.garlelia.android.crew.data.tracking;

import u9.c_2;

/**
 * A constant's c_2 string need not echo its name: TIME_OFF_LIST is "time-offs", WATCH is
 * "watch-app" and POPUP_MEDIA is "popup-video-audio".
 */
public enum ClientEventCategory {

    @c_2("start") START,
    @c_2("main-menu") MAIN_MENU,
    @c_2("app") APP,
    @c_2("profile") PROFILE,
    @c_2("renderable-template") RENDERABLE_TEMPLATE,
    @c_2("admin-settings") ADMIN_SETTINGS,
    @c_2("background-fetch") BACKGROUND_FETCH,
    @c_2("login") LOGIN,
    @c_2("onboarding") ONBOARDING,
    @c_2("compose") COMPOSE,
    @c_2("create-organization") CREATE_ORGANIZATION,
    @c_2("groups") GROUPS,
    @c_2("group-thread") GROUP_THREAD,
    @c_2("group-detail") GROUP_DETAIL,
    @c_2("create-group") CREATE_GROUP,
    @c_2("group-management") GROUP_MANAGEMENT,
    @c_2("inbox") INBOX,
    @c_2("coworkers") COWORKERS,
    @c_2("task-list") TASK_LIST,
    @c_2("time-offs") TIME_OFF_LIST,
    @c_2("task-detail") TASK_DETAIL,
    @c_2("schedule") SCHEDULE,
    @c_2("quick-create-schedule") QUICK_CREATE_SCHEDULE,
    @c_2("invite") INVITE,
    @c_2("permissions") PERMISSIONS,
    @c_2("watch-app") WATCH,
    @c_2("popup-video-audio") POPUP_MEDIA,
    @c_2("reaction") REACTION,
    @c_2("message") MESSAGE,
    @c_2("message-details") MESSAGE_DETAILS,
    @c_2("session") SESSION,
    @c_2("page-view") PAGE_VIEW,
    @c_2("pro-upgrade") PRO_UPGRADE,
    @c_2("calendar-item") CALENDAR_ITEM,
    @c_2("availability") AVAILABILITY,
    @c_2("device") DEVICE,
    @c_2("voip") VOIP,
    @c_2("gold-star-reason") GOLD_STAR_REASON,
    @c_2("my-day-today") MY_DAY_TODAY,
    @c_2("performance") PERFORMANCE,
    @c_2("promote-web-schedule") PROMOTE_WEB_SCHEDULE,
    @c_2("leaving-org") LEAVING_ORG,

    // legacy events
    @c_2("Side View") LEGACY_SIDE_VIEW,
    /**
     * FILES sits in this block but keeps a lower-case string.
     */
    @c_2("files") FILES,
    @c_2("Coworkers") LEGACY_COWORKERS,
    @c_2("Task List") LEGACY_TASK_LIST,
    @c_2("Schedules") LEGACY_SCHEDULES,
    @c_2("Admin") LEGACY_ADMIN,
    @c_2("Profile") LEGACY_PROFILE,
    @c_2("Login") LEGACY_LOGIN,
    @c_2("Onboarding") LEGACY_ONBOARDING,

    @c_2("screen") LEGACY_SCREEN,
    @c_2("coverage") COVERAGE,
    /**
     * COMMAND_CENTER_UPSELL is shortened to "cc-upsell" in its string.
     */
    @c_2("cc-upsell") COMMAND_CENTER_UPSELL,

}

/*
 * Lists each in-app route the app knows, pairing a matching pattern with a fill-in template for
 * the same path. The first string marks each path parameter with a colon-prefixed name. The second
 * puts a %s at each of those positions, in the same order, so a concrete path can be built from
 * ids. UNKNOWN carries empty strings for a path that matches no route.
 */
package com.garlelia.android.crew.routing;

import androidx.annotation.NonNull;

import java.io.Serializable;

public enum  RouteType implements Serializable {

    /**
     * Routes with no parameters use the same literal string for both forms, so formatting them
     * takes no arguments.
     */
    ORGANIZATION_NEW("/organizations/new", "/organizations/new"),
    /**
     * With "42" as the organization id, the template yields "/organizations/42/pro".
     */
    ORGANIZATION_PRO("/organizations/:organizationId/pro", "/organizations/%s/pro"),
    ORGANIZATION_CHATS("/organizations/:organizationId/conversations", "/organizations/%s/conversations"),
    CONVERSATION_THREAD("/conversations/:conversationId", "/conversations/%s"),
    /**
     * Arguments go in path order, organization id first and then task id, so "7" and "15" give
     * "/organizations/7/tasks/15".
     */
    TASK_DETAIL("/organizations/:organizationId/tasks/:taskId", "/organizations/%s/tasks/%s"),
    SCHEDULE("/organizations/:organizationId/schedules", "/organizations/%s/schedules"),
    CALENDAR("/organizations/:organizationId/calendar-items", "/organizations/%s/calendar-items"),
    COVERAGE("/organizations/:organizationId/coverage", "/organizations/%s/coverage"),
    COMMAND_CENTER("/organizations/:organizationId/command-center", "/organizations/%s/command-center"),
    /**
     * Here "new" is a literal segment, not a parameter, so the template takes only the
     * conversation id.
     */
    NEW_TASK("/conversations/:conversationId/tasks/new", "/conversations/%s/tasks/new"),
    TASK_LIST("/organizations/:organizationId/tasks", "/organizations/%s/tasks"),
    SCHEDULE_DETAIL("/organizations/:organizationId/schedules/:scheduleId", "/organizations/%s/schedules/%s"),
    TIME_OFF_LIST("/organizations/:organizationId/time-offs", "/organizations/%s/time-offs"),
    PROFILE("/profile", "/profile"),
    PROFILE2("/p/:profileId", "/p/%s"),
    ANY_USER_PROFILE("/users/:userId", "/users/%s"),
    RENDERABLE_TEMPLATE("/organizations/:organizationId/renderable-templates/:renderableTemplateId", "/organizations/%s/renderable-templates/%s"),
    COWORKERS("/organizations/:organizationId/members", "/organizations/%s/members"),
    SCHEDULE_REQUEST_ADMIN_VIEW("/organizations/:organizationId/schedule-requests/admin", "/organizations/%s/schedule-requests/admin"),
    ADD_COWORKER("/organizations/:organizationId/members/new", "/organizations/%s/members/new"),
    TEAM_RESOURCES("/organizations/:organizationId/team-resources", "/organizations/%s/team-resources"),
    CONVERSATION_TASKS("/conversations/:conversationId/tasks", "/conversations/%s/tasks"),
    SETTINGS("/organizations/:organizationId/settings", "/organizations/%s/settings"),
    ADMIN_TAB("/organizations/:organizationId/admin", "/organizations/%s/admin"),
    /**
     * Two parameters: the organization id fills the first %s and the user id the second.
     */
    NEW_CHAT("/organizations/:organizationId/members/:userId/chat", "/organizations/%s/members/%s/chat"),
    CONVERSATION_DETAIL("/conversations/:conversationId/details", "/conversations/%s/details"),
    NEW_TIME_OFF("/organizations/:organizationId/schedule-requests/time-off/new", "/organizations/%s/schedule-requests/time-off/new"),
    NEW_SHIFT_COVER("/organizations/:organizationId/schedule-requests/shift-cover/new", "/organizations/%s/schedule-requests/shift-cover/new"),
    /**
     * The organization id comes before the user id, matching the order in the pattern.
     */
    USER_AVAILABILITY("/organizations/:organizationId/profile/:userId/availability", "/organizations/%s/profile/%s/availability"),
    ORGANIZATION_AVAILABILITY("/organizations/:organizationId/availability", "/organizations/%s/availability"),
    EXTERNAL("/external", "/external"),
    NEW_ANNOUNCEMENT("/organizations/:organizationId/announcement/new", "/organizations/%s/announcement/new"),
    /**
     * CALENDAR_ITEM and CALENDAR_ITEM_ASSIGN share a prefix and differ only in the trailing
     * "/assign" segment. Both templates take the organization id and then the calendar item id.
     */
    CALENDAR_ITEM("/organizations/:organizationId/calendar-items/:calendarItemId", "/organizations/%s/calendar-items/%s"),
    CALENDAR_ITEM_ASSIGN("/organizations/:organizationId/calendar-items/:calendarItemId/assign", "/organizations/%s/calendar-items/%s/assign"),
    GOLD_STARS("/purchases/gold-stars", "/purchases/gold-stars"),
    NEW_GROUP("/organizations/:organizationId/groups/new", "/organizations/%s/groups/new"),
    NEW_CONVERSATION("/organizations/:organizationId/conversations/new", "/organizations/%s/conversations/new"),
    ADD_ON_SETTING("/organizations/:organizationId/addons/:addOnId", "/organizations/%s/addons/%s"),
    DELIVERY_EXCEPTIONS("/conversations/:conversationId/delivery-exceptions", "/conversations/%s/delivery-exceptions"),
    SHARE_CARD("/applications/cards/:cardId/share", "/applications/cards/%s/share"),
    DOCUMENTS("/organizations/:organizationId/documents", "/organizations/%s/documents"),
    DOCUMENT_SHARED("/organizations/:organizationId/documents/:documentId", "/organizations/%s/documents/%s"),
    ADD_ON_OAUTH_REDIRECT("/organizations/:organizationId/add-ons/:addOnId/oauth/redirect", "/organizations/%s/add-ons/%s/oauth/redirect"),
    RECONCILIATION_ANOMALY("/organizations/:organizationId/processing-exceptions", "/organizations/%s/processing-exceptions"),
    VOIP_USAGE("/organizations/:organizationId/voip-usage", "/organizations/%s/voip-usage"),
    DAY_CALENDAR("/organizations/:organizationId/personal-calendar", "/organizations/%s/personal-calendar"),
    EDIT_BIRTHDAY("profile/birthday", "profile/birthday"),
    NUDGE("/organizations/:organizationId/nudges/:userId", "/organizations/%s/nudges/%s"),
    /**
     * Both strings are empty, so formatting UNKNOWN always yields an empty string.
     */
    UNKNOWN("", "");

    @NonNull
    public final String mRoutableFormat;

    @NonNull
    public final String mFormattableFormat;

    RouteType(@NonNull final String routableFormat, @NonNull final String formattableFormat) {
        // Both fields are public and final and are set once per constant.
        this.mRoutableFormat = routableFormat;
        this.mFormattableFormat = formattableFormat;
    }
}

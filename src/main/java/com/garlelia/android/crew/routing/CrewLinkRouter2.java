/*
 * Connects the app's routable link patterns to the screens or handlers that serve them. When an
 * instance is built, the field initializer turns every RouteType except UNKNOWN into a map from
 * its routable format to the type, and the constructor then calls registerRoutes. That method
 * walks the map and, for each type, either attaches the external-link listener or picks an
 * activity class plus string extras and registers them with the parent router through
 * activityRoute. isReservedKeyword marks the word "new" as reserved. openEmbeddedUrl takes a link
 * nested in a "url" query parameter and hands it to the parent router's open.
 */
package com.garlelia.android.crew.routing;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garlelia.android.crew.admin.ManageCoworkersActivity;
import com.garlelia.android.crew.profile.ProfileActivity;
import com.garlelia.android.crew.routing.addon.AddOnSettingsRoutingActivity;
import com.garlelia.android.crew.routing.newgroup.NewGroupRoutingActivity;
import com.garlelia.android.crew.ui.AppLifecycleActivity;
import com.garlelia.android.crew.ui.selsator.AddToGroupOrConversationActivity;
import com.garlelia.android.crew.ui.addon.AddOnListListActivity;
import com.garlelia.android.crew.ui.addon.authentication.AddOnInstallActivity;
import com.garlelia.android.crew.ui.admin.CCForAllActivity;
import com.garlelia.android.crew.ui.availability.AvailabilityLaunchActivity;
import com.garlelia.android.crew.ui.calendaritem.create.CreateCalendarItemActivity;
import com.garlelia.android.crew.ui.calendaritem.edit.EditCalendarItemActivity;
import com.garlelia.android.crew.ui.common.WebPageActivity;
import com.garlelia.android.crew.ui.common.photoviewer.schedule.SchedulePhotoViewerActivity;
import com.garlelia.android.crew.ui.coworkers.DisplayOrgQRCodeActivity;
import com.garlelia.android.crew.ui.coworkers.EnableJoinLinkActivity;
import com.garlelia.android.crew.ui.coworkers.JoinViaQrActivity;
import com.garlelia.android.crew.ui.coworkers.ShareJoinLinkActivity;
import com.garlelia.android.crew.ui.groupdetails.GroupDetailAddToEveryoneActivity;
import com.garlelia.android.crew.ui.home.OrgsDropdownActivity;
import com.garlelia.android.crew.ui.leaderboard.LeaderboardActivity;
import com.garlelia.android.crew.ui.location.LocationActivity;
import com.garlelia.android.crew.ui.message.MessageListActivity;
import com.garlelia.android.crew.ui.message.MessageListActivityController;
import com.garlelia.android.crew.ui.onboard.InviteByContactsActivity;
import com.garlelia.android.crew.ui.onboard.InviteByPhoneNumberActivity;
import com.garlelia.android.crew.ui.onboard.OnboardingState;
import com.garlelia.android.crew.ui.organization.NewOrgActivity;
import com.garlelia.android.crew.ui.printschedule.PrintScheduleActivity;
import com.garlelia.android.crew.ui.pro.SydaToSettingsActivity;
import com.garlelia.android.crew.ui.profile.EditBirthdayActivity;
import com.garlelia.android.crew.ui.profile.EditOrganizationProfileActivity;
import com.garlelia.android.crew.ui.profile.NotificationSettingsActivity;
import com.garlelia.android.crew.ui.profile.PersonalSettingsActivity;
import com.garlelia.android.crew.ui.reconciliation.ReconciliationListActivity;
import com.garlelia.android.crew.ui.schedule.ScheduleAddActivity;
import com.garlelia.android.crew.ui.schedule.ShiftAssigneeDetailActivity;
import com.garlelia.android.crew.ui.schedule.multiassign.CalendarItemHistoryActivity;
import com.garlelia.android.crew.ui.sharecard.ShareCardActivity;
import com.garlelia.android.crew.ui.zaldanix.ZaldaNixActivity;
import com.garlelia.android.crew.ui.timeoff.TimeOffListActivity;
import com.garlelia.android.crew.voip.VoipCallActivity;
import com.garlelia.android.crew.voip.VoipUsageActivity;

import com.garlelia.android.crew.routing.CrewLinkRouter;

import io.crew.android.details.EntityDetailActivity;
import io.crew.android.groups.GroupActivity;
import io.crew.android.linkedaccounts.LinkedAccountsActivity;
import io.crew.android.models.entity.EntityType;
import io.crew.calendar.coverage.CalendarCoverageActivity;
import io.crew.calendar.detail.DetailActivity;
import io.crew.calendar.multidaytimeoff.MultiDayTimeOffActivity;
import io.crew.calendar.organizationshiftrequest.OrganizationShiftRequestActivity;
import io.crew.calendar.today.CalendarTodayActivity;
import io.crew.constants.routing.RouteType;
import io.crew.files.activity.FilesActivity;
import io.crew.home.home.HomeActivity2;
import io.crew.home.home.HomeTab;
import io.crew.tasks.activity.TaskActivity;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class CrewLinkRouter2 extends CrewLinkRouter {
    /**
     * Holds the single reserved keyword checked by isReservedKeyword; Collections.singleton gives
     * an immutable one-element set.
     */
    private static final Set<String> newKeywords = Collections.singleton("new");

    /**
     * Instance field initializers run after super(context) returns and before the constructor
     * body, so this map is already full when registerRoutes iterates it.
     */
    @NonNull
    private final Map<String, RouteType> routeTypes = buildRouteMap();

    public enum Type {
        awardGoldStar
    }

    @NonNull
    private Map<String, RouteType> buildRouteMap() {
        // Keyed by each type's routable format. HashMap.put replaces on a duplicate key, so if two
        // types shared one format, only the later one in values() order would be kept and
        // registered.
        Map<String, RouteType> map = new HashMap<>();
        for (RouteType routeType : RouteType.values()) {
            // UNKNOWN is left out of the map, so no pattern is ever registered for it.
            if (routeType == RouteType.UNKNOWN) {
                continue;
            }
            map.put(routeType.mRoutableFormat, routeType);
        }

        return map;
    }

    public CrewLinkRouter2(@NonNull final Context context) {
        // The parent constructor must run first; registerRoutes then relies on the
        // already-initialized routeTypes map and urlListener field.
        super(context);
        registerRoutes();
    }

    private void registerRoutes() {
        // Patterns are registered in HashMap iteration order, which does not follow the order in
        // which the RouteType constants are declared.
        for (Map.Entry<String, RouteType> entry : routeTypes.entrySet()) {
            String urlPattern = entry.getKey();
            RouteType routeType = entry.getValue();

            // Every case that ends in break sets this, and the default case skips to the next
            // entry, so activityRoute below never receives null. The raw Class type lets any
            // activity class be assigned.
            Class activityClass = null;

            // The custom extras this activity needs to run, held by the intent.
            Map<String, String> extras = new HashMap<>();
            switch (routeType) {
                case EXTERNAL:
                    // EXTERNAL is served by the listener rather than an activity, and continue
                    // skips the RouteOptions registration at the end of the loop.
                    urlListenerRoute(urlPattern, urlListener);
                    continue;

                case SETTINGS:
                case ADMIN_TAB:
                    // SETTINGS falls through to ADMIN_TAB, so both open the home screen with extra
                    // "tab" set to the enum constant name "ADMIN".
                    extras.put("tab", HomeTab.ADMIN.name());
                    activityClass = HomeActivity2.class;
                    break;

                case ADD_COWORKER:
                    // Same extra and target as INTERNAL_APP_ADD_WITH_PHONE_NUMBER further down, so
                    // both links open phone-number invites outside onboarding.
                    extras.put("KEY_ONBOARDING_STATE",
                        OnboardingState.NOT_IN_ONBOARDING.name());
                    activityClass = InviteByPhoneNumberActivity.class;
                    break;

                case DAY_CALENDAR:
                    activityClass = CalendarTodayActivity.class;
                    break;

                case NEW_TASK:
                    // Extras are a String-to-String map, so the flag is stored as the text "true"
                    // and not as a boolean.
                    extras.put("create_task", "true");
                    activityClass = TaskActivity.class;
                    break;

                case TASK_DETAIL:
                // These four types share TaskActivity but carry no extras, so unlike NEW_TASK they
                // do not pass the create_task flag.
                case TASK_LIST:
                case TASK_DETAIL_V2:
                case INTERNAL_CREATE_TASK_FROM_CONVERSATION:
                    activityClass = TaskActivity.class;
                    break;

                case INTERNAL_APP_LINK_USER:
                case RECONCILIATION_ANOMALY:
                    activityClass = ReconciliationListActivity.class;
                    break;

                case MULTI_DAY_TIMEOFF:
                    activityClass = MultiDayTimeOffActivity.class;
                    break;

                case GROUP_DETAIL_ALT:
                case GROUP_DETAIL:
                    // Both group detail patterns and CONVERSATION_DETAIL open
                    // EntityDetailActivity; only the "entityType" extra, GROUP here and
                    // CONVERSATION below, tells the two apart.
                    extras.put("entityType", EntityType.GROUP.name());
                    activityClass = EntityDetailActivity.class;
                    break;

                case CONVERSATION_DETAIL:
                    extras.put("entityType",
                        EntityType.CONVERSATION.name());
                    activityClass = EntityDetailActivity.class;
                    break;

                case CONVERSATION_THREAD:
                    activityClass = MessageListActivity.class;
                    break;

                case ORGANIZATION_CHATS:
                    extras.put("tab", HomeTab.INBOX.name());
                    activityClass = HomeActivity2.class;
                    break;

                case NEW_CONVERSATION:
                    // NEW_CONVERSATION is the only new-message route that asks for the recipients
                    // chooser; NEW_CHAT, both new-group-chat patterns, INTERNAL_APP_USER_CHAT and
                    // INTERNAL_NEW_MULTI_CHAT use the action without it.
                    extras.put("action",
                        MessageListActivityController.Action.NEW_MESSAGE_WITH_RECIPIENTS_CHOOSER.name());
                    activityClass = MessageListActivity.class;
                    break;

                case NEW_GROUP:
                    activityClass = NewGroupRoutingActivity.class;
                    break;

                case NEW_CHAT:
                    extras.put("action",
                        MessageListActivityController.Action.NEW_MESSAGE_WITHOUT_RECIPIENTS_CHOOSER.name());
                    activityClass = MessageListActivity.class;
                    break;

                case NEW_GROUP_CHAT_ALT:
                case NEW_GROUP_CHAT:
                    extras.put("action",
                        MessageListActivityController.Action.NEW_MESSAGE_WITHOUT_RECIPIENTS_CHOOSER.name());
                    activityClass = MessageListActivity.class;
                    break;

                case NEW_SHIFT_COVER:
                case NEW_TIME_OFF:
                    // These two types open the home screen with no "tab" extra, as GOLD_STARS does
                    // below, so the activity gets none of the tab names the other home routes set.
                    activityClass = HomeActivity2.class;
                    break;

                case NEW_ANNOUNCEMENT:
                    extras.put("action",
                        MessageListActivityController.Action.NEW_ANNOUNCEMENT.name());
                    activityClass = MessageListActivity.class;
                    break;

                case COWORKERS:
                    extras.put("tab", HomeTab.COWORKERS.name());
                    activityClass = HomeActivity2.class;
                    break;

                case COMMAND_CENTER:
                    activityClass = CCForAllActivity.class;
                    break;

                case CALENDAR:
                case SCHEDULE:
                    // CALENDAR and SCHEDULE are interchangeable here; both land on the calendar
                    // tab of the home screen.
                    extras.put("tab", HomeTab.CALENDAR.name());
                    activityClass = HomeActivity2.class;
                    break;

                case SCHEDULE_DETAIL:
                    activityClass = SchedulePhotoViewerActivity.class;
                    break;

                case CALENDAR_ITEM:
                case CALENDAR_ITEM_ASSIGN:
                case INTERNAL_CALENDAR_ITEM_DETAIL:
                    // Three calendar item types share one detail screen with no extras.
                    activityClass = DetailActivity.class;
                    break;

                case PROFILE:
                case PROFILE2:
                case ANY_USER_PROFILE:
                case INTERNAL_USER_PROFILE:
                    // Four profile patterns resolve to the same activity and pass nothing beyond
                    // what the route carries.
                    activityClass = ProfileActivity.class;
                    break;

                case DELIVERY_EXCEPTIONS:
                    extras.put("action",
                        MessageListActivityController.Action.SHOW_OPENED_TO_DELIVERY_EXCEPTIONS.name());
                    activityClass = MessageListActivity.class;
                    break;

                case CONVERSATION_TASKS:
                    extras.put("action",
                        MessageListActivityController.Action.SHOW_OPENED_TO_TASK_LIST.name());
                    activityClass = MessageListActivity.class;
                    break;

                case DOCUMENTS:
                case DOCUMENT_SHARED:
                case INTERNAL_OPEN_DOCUMENT:
                    // All three document types open the files screen with no extras.
                    activityClass = FilesActivity.class;
                    break;

                case ADD_ON_SETTING:
                    activityClass = AddOnSettingsRoutingActivity.class;
                    break;

                case ADD_ON_OAUTH_REDIRECT:
                case INTERNAL_APP_ADD_ON_VIEW_ALL:
                    // The OAuth redirect and the view-all link reach the same add-on list screen.
                    activityClass = AddOnListListActivity.class;
                    break;

                case USER_AVAILABILITY:
                case ORGANIZATION_AVAILABILITY:
                    activityClass = AvailabilityLaunchActivity.class;
                    break;

                case VOIP_USAGE:
                    activityClass = VoipUsageActivity.class;
                    break;

                case TIME_OFF_LIST:
                    activityClass = TimeOffListActivity.class;
                    break;

                case EDIT_BIRTHDAY:
                    activityClass = EditBirthdayActivity.class;
                    break;

                case GOLD_STARS:
                    // Opens the home screen without a tab extra, the same as NEW_SHIFT_COVER and
                    // NEW_TIME_OFF.
                    activityClass = HomeActivity2.class;
                    break;

                case SHARE_CARD:
                case INTERNAL_SHARE_TASK:
                    activityClass = ShareCardActivity.class;
                    break;
                case ORGANIZATION_JOIN:
                    activityClass = JoinViaQrActivity.class;
                    break;
                case ORGANIZATION_NEW:
                    activityClass = NewOrgActivity.class;
                    break;

                case INTERNAL_EDIT_CALENDAR_ITEM:
                    activityClass = EditCalendarItemActivity.class;
                    break;
                case INTERNAL_GET_COVERAGE:
                    activityClass = CalendarCoverageActivity.class;
                    break;
                case INTERNAL_OPEN_CALENDAR_ITEM_HISTORY:
                    activityClass = CalendarItemHistoryActivity.class;
                    break;
                case INTERNAL_OPEN_CALENDAR_ITEM_ASSIGNEE:
                case INTERNAL_OPEN_CALENDAR_ITEM_EXTERNAL_ASSIGNEE:
                    // The internal and external assignee types both resolve to the same shift
                    // assignee screen.
                    activityClass = ShiftAssigneeDetailActivity.class;
                    break;
                case INTERNAL_OPEN_CALENDAR_ITEM_RECONCILATION_EXCEPTION:
                    activityClass = AddOnInstallActivity.class;
                    break;
                case SCHEDULE_REQUEST_ADMIN_VIEW:
                case COVERAGE:
                    // The admin view of schedule requests and COVERAGE share one activity;
                    // INTERNAL_GET_COVERAGE above goes to a different one.
                    activityClass = OrganizationShiftRequestActivity.class;
                    break;

                case INTERNAL_APP_SETTINGS:
                    activityClass = PersonalSettingsActivity.class;
                    break;
                case INTERNAL_APP_ORG_SWITCHER:
                    activityClass = OrgsDropdownActivity.class;
                    break;
                case INTERNAL_APP_ADD_COWORKER:
                    activityClass = GroupDetailAddToEveryoneActivity.class;
                    break;
                case INTERNAL_APP_MANAGE_USERS:
                    activityClass = ManageCoworkersActivity.class;
                    break;
                case INTERNAL_APP_MANAGE_GROUPS:
                    activityClass = GroupActivity.class;
                    break;
                case INTERNAL_APP_CALENDAR_CREATE:
                    activityClass = CreateCalendarItemActivity.class;
                    break;
                case INTERNAL_APP_CALENDAR_PRINT_SCHEDULE:
                    activityClass = PrintScheduleActivity.class;
                    break;
                case INTERNAL_APP_SCHEDULE_ADD:
                    activityClass = ScheduleAddActivity.class;
                    break;
                case INTERNAL_APP_ORGANIZATION_PROFILE:
                    activityClass = EditOrganizationProfileActivity.class;
                    break;
                case INTERNAL_APP_WEB_URL:
                    activityClass = WebPageActivity.class;
                    break;
                case INTERNAL_APP_CALL:
                    activityClass = VoipCallActivity.class;
                    break;
                case INTERNAL_APP_NOTIFICATIONS:
                    activityClass = NotificationSettingsActivity.class;
                    break;
                case INTERNAL_APP_USER_CHAT:
                case INTERNAL_NEW_MULTI_CHAT:
                    extras.put("action",
                        MessageListActivityController.Action.NEW_MESSAGE_WITHOUT_RECIPIENTS_CHOOSER.name());
                    activityClass = MessageListActivity.class;
                    break;

                case INTERNAL_ADD_TO_CONVERSATION:
                    // Both add-to targets use one activity; the "fromType" extra, CONVERSATION or
                    // GROUP, is all that separates them.
                    extras.put("fromType", EntityType.CONVERSATION.name());
                    activityClass = AddToGroupOrConversationActivity.class;
                    break;

                case INTERNAL_ADD_TO_GROUP:
                    extras.put("fromType", EntityType.GROUP.name());
                    activityClass = AddToGroupOrConversationActivity.class;
                    break;

                case TEAM_RESOURCES:
                    activityClass = ZaldaNixActivity.class;
                    break;

                case INTERNAL_APP_ADD_USING_QR:
                    activityClass = DisplayOrgQRCodeActivity.class;
                    break;

                case INTERNAL_APP_SHARE_JOIN_LINK:
                    activityClass = ShareJoinLinkActivity.class;
                    break;

                case INTERNAL_APP_ENABLE_JOIN:
                    activityClass = EnableJoinLinkActivity.class;
                    break;

                case INTERNAL_APP_ADD_FROM_ADDRESS_BOOK:
                    activityClass = InviteByContactsActivity.class;
                    break;

                case INTERNAL_APP_ADD_WITH_PHONE_NUMBER:
                    extras.put("KEY_ONBOARDING_STATE",
                        OnboardingState.NOT_IN_ONBOARDING.name());
                    activityClass = InviteByPhoneNumberActivity.class;
                    break;

                case INTERNAL_APP_GOLD_STAR_LEADER_BOARD:
                    activityClass = LeaderboardActivity.class;
                    break;

                case INTERNAL_APP_ORG_USER_LINKED_ACCOUNTS:
                    activityClass = LinkedAccountsActivity.class;
                    break;

                case INTERNAL_APP_LOGOUT:
                    // Logout and restart go to the same lifecycle activity; the "operation" extra,
                    // "logout" or "restart", selects what it does.
                    activityClass = AppLifecycleActivity.class;
                    extras.put("operation", "logout");
                    break;

                case INTERNAL_APP_RESTART:
                    activityClass = AppLifecycleActivity.class;
                    extras.put("operation", "restart");
                    break;

                case INTERNAL_APP_CREW_PRO_SETTINGS:
                    activityClass = SydaToSettingsActivity.class;
                    break;

                case INTERNAL_PICK_LOCATION:
                    activityClass = LocationActivity.class;
                    // Like create_task, this flag is the string "true" because extras only hold
                    // strings.
                    extras.put("location", "true");
                    break;

                default:
                    // Route types without a handler are not registered.
                    continue;
            }

            /**
             * Register the activity to handle the {@param #urlPattern} with extra {@param extras}.
             */
            final RouteOptions routeOptions = new RouteOptions();
            // A new extras map is created on each loop pass, so values put for one route never
            // carry over into another route's options.
            routeOptions.setExtras(extras);

            // Binds the pattern to the chosen activity; the extras travel with every intent this
            // route launches.
            activityRoute(urlPattern, activityClass, routeOptions);
        }
    }

    /**
     * Matching is exact and case-sensitive against the reserved set: "new" gives true, while
     * "New", "new/1" or " new" give false.
     */
    @Override
    public boolean isReservedKeyword(@Nullable String route) {
        // Null and "" both return false here, before the keyword loop runs.
        if (TextUtils.isEmpty(route)) {
            return false;
        }

        // With a single-element set this loop makes one comparison; it still handles more keywords
        // if the set grows.
        for (String keyword : newKeywords) {
            if (keyword.equals(route)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Opens the link passed in the "url" param of an external route.
     */
    UrlListener urlListener = new UrlListener() {
        // Called by the parent router for patterns registered through urlListenerRoute, which in
        // this class is only EXTERNAL.
        @Override
        public void onRoute(RouteEvent event) {

            // A missing or empty "url" parameter is ignored: nothing opens and no exception is
            // thrown, unlike openEmbeddedUrl.
            String url = event.getParams().get("url");
            if (!TextUtils.isEmpty(url)) {
                // The qualified this reaches the router's inherited openExternal from inside the
                // anonymous listener.
                CrewLinkRouter2.this.openExternal(url);
            }
        }
    };

    /**
     * Unwraps a link whose query carries another link. For a query of url=%2Fa%2Fb,
     * getQueryParameter returns the decoded /a/b, which is then routed like any other link.
     */
    public void openEmbeddedUrl(@NonNull final String incomingUrl) {
        Uri incomingUrlUri;

        try {
            incomingUrlUri = Uri.parse(incomingUrl);
        } catch (Exception e) {
            // Any parsing exception is rethrown as DeeplinkException carrying only the original
            // message, so callers deal with a single exception type.
            throw new DeeplinkException(e.getMessage());
        }

        String query = incomingUrlUri.getQueryParameter("url");
        if (!TextUtils.isEmpty(query)) {
            // The nested link goes back through the parent router's open, so it is matched against
            // the same patterns registerRoutes added.
            super.open(query);
        } else {
            // A missing or empty "url" parameter throws, with the whole incoming link in the
            // message for diagnosis.
            throw new DeeplinkException("no url found: " + incomingUrl);
        }
    }
}

/*
 * Provides an abstract tab screen base that ties fragment lifecycle events to shared services. It
 * registers a time, time-zone and locale receiver in onCreate and removes it in onDestroy, starts
 * a fixed-rate timer in onResume and stops it in onPause, and builds a CalendarRequestLoader in
 * onViewCreated for organization scopes, destroying it in onDestroyView. Timer ticks fire on the
 * timer's own thread, are posted to the main handler and then go out to the registered
 * DateTimeChangeListeners. Subclasses supply the index, title, description and FAB buttons, and
 * the buttons, sorted by rank, fill an overflow popup menu. Activity-facing calls are forwarded to
 * the hosting BaseCrewActivity only while it exists and is not closing, and loader callbacks
 * default to empty bodies.
 */
package com.garlelia.android.crew.ui.common;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.garlelia.android.crew.Application;
import com.garlelia.android.crew.Constants;
import com.garlelia.android.crew.core.bus.BusProvider;
import com.garlelia.android.crew.core.calendar.CalendarRequestLoader;
import app.analytics.ClientEventTracker;
import com.garlelia.android.crew.permissions.PermissionChecker;
import com.garlelia.android.crew.push.NotificationIconType;
import com.garlelia.android.crew.routing.CrewLinkRouter2;
import com.garlelia.android.crew.ui.DateTimeChangeListener;
import com.garlelia.android.crew.ui.TabListener;
import com.garlelia.android.crew.ui.home.v2.ToolbarController;
import com.garlelia.android.crew.ui.home.v2.ToolbarViewModel;
import com.garlelia.android.crew.ui.schedule.events.ScheduleRefreshEvent;
import com.garlelia.android.crew.util.IntComparator;
import com.garlelia.android.crew.util.NetworkDetector;
import com.jakewharton.rxrelay2.Relay;

import crew.api.client.model.error.ApiError;

import io.crew.android.models.crew.CrewConversationUtils;
import io.crew.android.models.crew.CrewModel;
import io.crew.android.models.crew.CrewScopeType;
import app.org.Position;
import io.crew.android.models.organization.StartOfWorkWeek;
import io.crew.android.models.organization.WeekendUpdate;
import app.config2.AppConfig2;

import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.SortedSet;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.joda.time.DateTimeZone;

/**
 * A base {@link Fragment} that implements common functionality.
 */
public abstract class TabbedFragment
        extends Fragment
        implements CalendarRequestLoader.OrganizationListener, CalendarRequestLoader.ScheduleListener, CalendarRequestLoader.ShiftListener, CalendarRequestLoader.CoverageListener, View.OnClickListener,
        ActivityCallbacks, CalendarRequestLoader.MemberListener, CalendarRequestLoader.PositionListener, Comparable<TabbedFragment>, CalendarRequestLoader.SettingsListener,
        CalendarRequestLoader.PermissionListener, NetworkDetector.Listener, TabListener {

    /**
     * The logger is looked up by a fixed name string rather than by class, so subclasses log under
     * the same name.
     */
    private static final Logger logger = LoggerFactory.getLogger("TabbedFragment");

    /**
     * Identifies the tab for screen tracking, as the loader key in onViewCreated, and in
     * closeIfScopeMissing. It must be non-empty and set before onViewCreated for the presenter to
     * be built.
     */
    public String tabId;

    /**
     * Scope of this screen.
     */
    public CrewModel scope;

    /**
     * Common Presenter
     */
    protected CalendarRequestLoader presenter;

    /**
     * Anchor view of the overflow menu.
     */
    private View overflowMenuView;
    /**
     * Holds the popup only while it is showing. showOverflowMenu sets it, and the dismiss listener
     * resets it to null.
     */
    private MenuPopupHelper popupHelper;

    /**
     * These toolbar collaborators are never assigned in this class. resetToolbar checks
     * toolbarController for null before using it.
     */
    public ToolbarViewModel toolbarViewModel;
    public Relay<ToolbarViewModel.ToolbarEvent> toolbarStates;
    public ToolbarController toolbarController;

    /**
     * Helper for checking permissions.
     */
    protected PermissionChecker permissionChecker;

    /**
     * Taken from the application at construction, so tick runnables run on that handler's looper.
     */
    private final Handler handler = Application.getInstance().getHandler();

    /**
     * Listeners notified on every clock tick.
     */
    protected final List<DateTimeChangeListener> listeners = new CopyOnWriteArrayList<>();

    /**
     * Created in onAttach from the host activity. The setter lets a subclass replace it
     * afterwards.
     */
    private CrewLinkRouter2 linkRouter;

    /**
     * The currently scheduled task. startTicking replaces it each time because a TimerTask that
     * has been cancelled cannot be scheduled again.
     */
    private TimerTask tickTask;

    /**
     * Fetched once at construction from the AppConfig2 singleton and exposed through getConfig.
     */
    private final AppConfig2 config = AppConfig2.getInstance();

    /**
     * A non-daemon timer thread that is shared by every start and stop cycle of this fragment.
     * onDestroy cancels it for good, and any scheduleAtFixedRate call after that throws
     * IllegalStateException, so startTicking must not run after onDestroy.
     */
    private final Timer timer = new Timer("Tabbed Time Tick", false);

    /**
     * Reacts to changes of the system time, time zone and locale.
     */
    private final BroadcastReceiver timeChangeReceiver = new BroadcastReceiver() {
        // Runs on the main thread. An intent with no action is logged and dropped. A clock change
        // calls onTimeTick with the current wall time, a zone change passes Joda's default zone, a
        // locale change passes the JVM default locale, and any other action is only logged.
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                logger.error("onReceive: no action");
                return;
            }

            if (Intent.ACTION_TIME_CHANGED.equals(action)) {
                onTimeTick(System.currentTimeMillis());
            }
            else if (Intent.ACTION_TIMEZONE_CHANGED.equals(action)) {
                onTimeZoneChanged(DateTimeZone.getDefault());
            }
            else if (Intent.ACTION_LOCALE_CHANGED.equals(action)) {
                onLocaleChanged(Locale.getDefault());
            }
            else {
                logger.error("onReceive: ignoring unknown action: " + action);
            }
        }
    };

    /**
     * Returns null before onAttach unless a subclass has set a router with setLinkRouter.
     */
    protected final CrewLinkRouter2 getLinkRouter() {
        return linkRouter;
    }
    protected final void setLinkRouter(CrewLinkRouter2 linkRouter) {
        this.linkRouter = linkRouter;
    }

    /**
     * Cancels the previous task first, so repeated onResume calls never leave two tasks firing.
     * The new task waits TIME_TICK_DELAY_MILLIS and then repeats every TIME_TICK_PERIOD_MILLIS,
     * measured from the scheduled start times rather than from when each run ends.
     */
    private void startTicking() {
        stopTicking();

        tickTask = new TickTask();
        timer.scheduleAtFixedRate(tickTask, Constants.TIME_TICK_DELAY_MILLIS, Constants.TIME_TICK_PERIOD_MILLIS);
    }

    /**
     * Cancelling is enough to stop future runs. The reference is kept, and calling cancel again on
     * a task that is already cancelled does nothing harmful.
     */
    private void stopTicking() {
        if (tickTask != null) {
            tickTask.cancel();
        }
    }

    /**
     * Reports the concrete subclass's simple name, for example "ScheduleFragment" for a subclass
     * of that name, together with tabId and the display name of the scope. An unset scope or tabId
     * is passed through as is.
     */
    private void trackScreenView() {
        final String screenName = getClass().getSimpleName();
        final String scopeName = getScopeName();
        final ClientEventTracker tracker = ClientEventTracker.Holder.getInstance();
        tracker.trackPageView(tabId, scopeName, screenName);
    }

    /**
     * The host must be a BaseCrewActivity; otherwise the cast throws ClassCastException.
     * requireNonNull fails fast if no activity is attached, before the permission checker and
     * router that depend on it are created.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        final BaseCrewActivity activity = (BaseCrewActivity) getActivity();
        Objects.requireNonNull(activity);

        permissionChecker = new PermissionChecker(activity);
        linkRouter = new CrewLinkRouter2(activity);
    }

    /**
     * The receiver is registered on the activity rather than the fragment, so it outlives view
     * recreation and is removed only in onDestroy.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Activity activity = getActivity();

        IntentFilter intentFilter = new IntentFilter();

        intentFilter.addAction(Intent.ACTION_TIME_CHANGED);
        intentFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        intentFilter.addAction(Intent.ACTION_LOCALE_CHANGED);

        activity.registerReceiver(timeChangeReceiver, intentFilter);
    }

    /**
     * Defers to Fragment's default, which creates no view of its own unless a layout was passed to
     * the constructor. Subclasses provide the real view.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Stops the task, drops all listeners and kills the timer thread before unregistering the
     * receiver and calling super. After this the fragment can't tick again.
     */
    @CallSuper
    @Override
    public void onDestroy() {
        stopTicking();

        listeners.clear();

        timer.cancel();

        final Activity activity = getActivity();

        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered. Every exception is swallowed here so that super still runs.
        try {
            activity.unregisterReceiver(timeChangeReceiver);
        }
        catch (Exception ignored) { }

        super.onDestroy();
    }

    /**
     * The presenter is tied to the view lifetime. Nulling it here means subclasses must null-check
     * it outside the span between onViewCreated and onDestroyView, and also for scopes that never
     * get one.
     */
    @CallSuper
    @Override
    public void onDestroyView() {

        if (presenter != null) {
            presenter.destroy();
            presenter = null;
        }

        super.onDestroyView();
    }

    /**
     * Called only from the time-change receiver when the system clock is set. The periodic timer
     * does not call it; it notifies the listeners list instead. Overrides must call super.
     */
    @CallSuper
    protected void onTimeTick(long nowMillis) { }

    /**
     * Pairs with startTicking in onResume, so listeners receive ticks only while the fragment is
     * resumed.
     */
    @Override
    public void onPause() {
        stopTicking();

        super.onPause();
    }

    /**
     * super runs first; then each resume records a page view and restarts the tick schedule.
     */
    @CallSuper
    @Override
    public void onResume() {
        super.onResume();

        trackScreenView();
        startTicking();
    }

    /**
     * A presenter is built only when scope is an organization and tabId is non-empty. For any
     * other scope, presenter stays null and none of the loader callbacks below are wired.
     */
    @CallSuper
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final BaseCrewActivity activity = (BaseCrewActivity) getActivity();

        final LoaderManager loaderManager = activity.getSupportLoaderManager();

        if (scope != null && scope.getScopeType() == CrewScopeType.ORGANIZATION && (tabId != null && tabId.length() > 0)) {
            // The nested conditional passes the scope's ID, or an empty string when that ID is
            // null. scope itself is already known to be non-null here.
            presenter = new CalendarRequestLoader(activity, loaderManager, tabId, (scope != null ? scope.getId() : "") != null ? (scope != null ? scope.getId() : "") : "");
            // The fragment registers itself for every listener type, and the empty overrides at
            // the end of this class give each callback a default body.
            presenter.setOrganizationListener(this);
            presenter.setScheduleListener(this);
            presenter.setShiftListener(this);
            presenter.setCoverageListener(this);
            presenter.setMemberListener(this);
            presenter.setPositionListener(this);
            presenter.setSettingsListener(this);
            presenter.setPermissionListener(this);
        }
    }

    /**
     * Hides the toolbar title and subtitle and resets the toolbar controller.
     * <p>
     * This method should be overridden if there are additional toolbar components that need their state reset.
     *
     * @param titleTextView The title view in the toolbar.
     * @param subtitleTextView The subtitle view in the toolbar.
     */
    @CallSuper
    public void resetToolbar(@Nullable TextView titleTextView, @Nullable TextView subtitleTextView) {
        // Null views are allowed and skipped. The title and subtitle are hidden with GONE, so they
        // take no layout space.
        if (titleTextView != null) {
            titleTextView.setVisibility(View.GONE);
        }

        if (subtitleTextView != null) {
            subtitleTextView.setVisibility(View.GONE);
        }

        // The controller's custom view is removed and its navigation reset only when a custom view
        // is present. Without a custom view the controller is left untouched.
        if ((toolbarController != null) && toolbarController.hasCustomView()) {
            if (toolbarController != null) {
                toolbarController.removeCustomView();
            }

            if (toolbarController != null) {
                toolbarController.resetNavigation();
            }
        }
    }

    /**
     * Compare tabs by their index.
     *
     * @param fragment The fragment to compare against.
     *
     * @return A value less than 0, 0 or greater than zero.
     */
    @Override
    public int compareTo(@NonNull TabbedFragment fragment) {
        // Orders by getIndex, not getTabPosition. For example, indices 2 and 5 give -1, and equal
        // indices give 0.
        final int ourPosition = getIndex();
        final int theirPosition = fragment.getIndex();

        if (ourPosition < theirPosition) {
            return -1;
        }
        else if (ourPosition == theirPosition) {
            return 0;
        }
        else {
            return 1;
        }
    }

    /**
     * @return The tab item position.
     */
    public abstract int getTabPosition();

    /**
     * Check if the Floating Action Button (FAB) view should be visible.
     *
     * @return Always false.
     */
    public final boolean isFabVisible() {
        // Declared final, so no subclass can turn the FAB on through this method; buttons appear
        // through the overflow menu instead.
        return false;
    }

    /**
     * Initialize fragment state from a bundle.
     *
     * @param bundle The bundle to inspect.
     */
    public void restoreState(Bundle bundle) { }

    /**
     * Describes one entry of the overflow menu: its title, optional icon, sort rank and click
     * action.
     */
    public static final class CrewFabButtonContainer implements Comparable<CrewFabButtonContainer> {

        /**
         * Passed directly to the menu item. A null listener leaves that item without a click
         * action.
         */
        private MenuItem.OnMenuItemClickListener clickListener;

        @DrawableRes
        private int iconResId;

        @StringRes
        private int titleResId;

        /**
         * Rank of the FAB button. Lower values sort first.
         */
        private int rank;

        /**
         * Constructor.
         */
        public CrewFabButtonContainer(final int titleResId,
                        @DrawableRes final int iconResId,
                        final int rank,
                        final MenuItem.OnMenuItemClickListener clickListener) {
            // titleResId is used as a menu title resource, and iconResId may be 0 for an item
            // without an icon.
            this.titleResId = titleResId;
            this.iconResId = iconResId;
            this.rank = rank;
            this.clickListener = clickListener;
        }

        /**
         * The same listener instance counts toward equals and hashCode, so two containers with
         * separate but identical listeners are not equal.
         */
        public final MenuItem.OnMenuItemClickListener getClickListener() {
            return clickListener;
        }

        public final int getTitleResId() {
            return titleResId;
        }

        /**
         * @return The vector drawable resource ID of this FAB icon.
         */
        public final int getIconResId() {
            // A value of 0 makes showOverflowMenu add the item without an icon.
            return iconResId;
        }

        @Override
        public boolean equals(Object o) {
            // Requires the exact same class, so a subclass instance never equals a base instance.
            // All four fields must match.
            if (this == o) return true;
            if (o == null) return false;
            if (CrewFabButtonContainer.class != o.getClass()) return false;

            CrewFabButtonContainer that = (CrewFabButtonContainer) o;

            if (titleResId != that.titleResId) return false;
            if (iconResId != that.iconResId) return false;
            if (rank != that.rank) return false;
            if (!Objects.equals(clickListener, that.clickListener)) return false;
            return true;
        }

        @Override
        public int hashCode() {
            // Uses the usual 31-multiplier fold. For example, title 1, icon 2, rank 3 and a null
            // listener (hash 0) give ((1·31+2)·31+3)·31+0 = 31806.
            int result = titleResId;
            result = 31 * result + iconResId;
            result = 31 * result + rank;
            result = 31 * result + Objects.hashCode(clickListener);
            return result;
        }

        @Override
        public String toString() {
            // Lists only the icon and rank, omitting the title and listener.
            return "CrewFabButtonContainer{"
                    + "mVectorIconResId=" + iconResId
                    + ", mRank=" + rank
                    + '}';
        }

        @Override
        public int compareTo(@NonNull CrewFabButtonContainer other) {
            // Compares by rank alone through IntComparator, so two buttons with equal rank compare
            // as 0. A sorted set that relies on this ordering keeps only one of them, so give each
            // button a distinct rank.
            return IntComparator.compare(rank, other.rank);
        }
    }

    /**
     * Posts the tick runnable to the main handler.
     */
    private final class TickTask extends TimerTask {
        @Override
        public void run() {
            // Runs on the timer thread and only hands the work to the main handler, so listeners
            // are always called on that handler's thread.
            getHandler().post(tickRunnable);
        }
    }

    /**
     * Nine tab identifiers. This class itself never refers to them.
     */
    public enum Tab {
        INBOX,
        COWORKERS,
        CALENDAR_ALWAYS_ON,
        SCHEDULE,
        COVERAGE,
        ADMIN,
        NEW_ADMIN,
        CONNECTIONS,
        WELCOME_CALENDAR
    }

    /**
     * Notifies the listeners of the current time.
     */
    private final Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            // All listeners receive the same timestamp for one tick. The list is a
            // CopyOnWriteArrayList, so the loop walks a snapshot, and listeners added or removed
            // during the tick don't cause a ConcurrentModificationException.
            long nowMillis = System.currentTimeMillis();
            for (DateTimeChangeListener listener : listeners) {
                listener.onTimeTick(nowMillis);
            }
        }
    };

    /**
     * Empty hooks for the receiver, called on the main thread with Joda's default zone or the
     * JVM's default locale.
     */
    protected void onTimeZoneChanged(@NonNull DateTimeZone timeZone) {
    }

    protected void onLocaleChanged(@NonNull Locale locale) {
    }

    /**
     * The result depends on CrewConversationUtils and is used both for tracking and to decide
     * whether closeIfScopeMissing finishes the screen.
     */
    protected final String getScopeName() {
        return CrewConversationUtils.getName(scope);
    }

    @Override
    public String toString() {
        // Calls the abstract getIndex, so it needs a subclass able to answer at the moment it is
        // invoked.
        return "TabbedFragment{"
                + "class=" + getClass()
                + "; index=" + getIndex()
                + '}';
    }

    /**
     * @return The tab index of the fragment.
     */
    protected abstract int getIndex();

    /**
     * @return The resource ID of the fragment's localized title.
     */
    @StringRes
    public abstract int getTitleResId();

    /**
     * @return The resource ID of the fragment's localized description.
     */
    @StringRes
    public abstract int getDescriptionResId();

    /**
     * @return The title resource ID as a string.
     */
    public final String getTitle() {
        // Converts the integer resource ID itself to text, so an ID of 42 yields the string "42",
        // not the localized title.
        return String.valueOf(getTitleResId());
    }

    /**
     * Drops the intent silently when no activity is attached or the activity is closing.
     */
    public void launchIntent(final Intent intent) {
        final BaseCrewActivity activity = (BaseCrewActivity) getActivity();
        if ((activity != null) && !activity.isClosing()) {
            activity.handleIntent(intent);
        }
    }

    public void refreshContent() {
    }

    protected final AppConfig2 getConfig() {
        return config;
    }

    /**
     * The same handler that tick runnables are posted to, so work a subclass posts here is ordered
     * with ticks.
     */
    protected final Handler getHandler() {
        return handler;
    }

    protected final void setPopupHelper(MenuPopupHelper popupHelper) {
        this.popupHelper = popupHelper;
    }

    /**
     * Finishes the screen through the activity when the scope name or the tab ID is missing.
     *
     * @return True if the screen was finished.
     */
    protected final boolean closeIfScopeMissing() {
        // Both the scope name and tabId must be non-empty to stay. For example, a scope whose name
        // resolves to "" finishes the screen even when tabId is set.
        if (!TextUtils.isEmpty(getScopeName()) && !TextUtils.isEmpty(tabId)) {
            return false;
        }

        // Unlike the forwarding methods below, this calls finishScreen without the null or
        // isClosing check.
        final BaseCrewActivity activity = (BaseCrewActivity) getActivity();
        activity.finishScreen();
        return true;
    }

    /**
     * The anchor is shown only when getFabButtons is non-empty and is otherwise set to GONE. The
     * return value tells the caller which of the two was applied.
     */
    public final boolean attachOverflowMenu(@NonNull final View overflowMenuView) {
        this.overflowMenuView = overflowMenuView;

        final boolean isVisible = !getFabButtons().isEmpty();
        final int visibility = isVisible ? View.VISIBLE : View.GONE;
        this.overflowMenuView.setVisibility(visibility);

        return isVisible;
    }

    /**
     * Builds a fresh menu on every call and shows nothing when there are no buttons. The anchor
     * used is the argument passed in, not the view stored by attachOverflowMenu.
     */
    public final void showOverflowMenu(@NonNull final View overflowMenuView) {
        final Context context = getContext();
        final MenuBuilder menuBuilder = new MenuBuilder(context);
        final SortedSet<CrewFabButtonContainer> fabButtons = getFabButtons();
        if (fabButtons.isEmpty()) {
            return;
        }

        final Resources resources = getResources();
        final Resources.Theme theme = context.getTheme();
        // Items are added in the sorted set's order, so with rank-based sorting, rank 1 appears
        // above rank 2.
        for (CrewFabButtonContainer fabButton : fabButtons) {
            final MenuItem menuItem = menuBuilder.add(fabButton.getTitleResId());
            menuItem.setOnMenuItemClickListener(fabButton.getClickListener());

            final int iconResId = fabButton.getIconResId();
            // An icon ID of 0 means no icon. The item keeps its title and listener but skips
            // drawable inflation.
            if (iconResId == 0) {
                continue;
            }

            menuItem.setIcon(VectorDrawableCompat.create(resources, iconResId, theme));
        }

        // setForceShowIcon makes the icons show inside the popup. Replacing popupHelper drops the
        // reference to any earlier popup.
        popupHelper = new MenuPopupHelper(context, menuBuilder);
        popupHelper.setForceShowIcon(true);
        popupHelper.setAnchorView(overflowMenuView);
        popupHelper.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Clears the stored helper on dismiss, so popupHelper is non-null only while a
                // popup is visible.
                setPopupHelper(null);
            }
        });
        popupHelper.show();
    }

    public void clearFab(@NonNull FrameLayout fabFrameLayout) {
        // Removes every child view of the given frame; the frame itself stays attached.
        fabFrameLayout.removeAllViews();
    }

    protected abstract SortedSet<CrewFabButtonContainer> getFabButtons();

    /**
     * Each call posts a new ScheduleRefreshEvent to the shared bus, and every current subscriber
     * receives it.
     */
    public final void postScheduleEvent() {
        BusProvider.getInstance().post(new ScheduleRefreshEvent());
    }

    /**
     *
     *   These overrides are called w/in fragments and passed to the parent Activity
     *
     */


    @Override
    public void launchActivityWithBundle(final Class<? extends Activity> activityClass, final Bundle bundle) {
        // The forwarding methods share one rule: if no activity is attached or it is closing, the
        // call is silently dropped, with no error or queueing.
        final BaseCrewActivity activity = (BaseCrewActivity) getActivity();
        if ((activity != null) && !activity.isClosing()) {
            activity.launchActivityWithBundle(activityClass, bundle);
        }
    }

    @Override
    public void showException(final Exception e) {
        // Errors raised after the activity starts closing are not shown anywhere.
        final BaseCrewActivity activity = (BaseCrewActivity) getActivity();
        if ((activity != null) && !activity.isClosing()) {
            activity.showException(e);
        }
    }

    @Override
    public void showApiError(@NonNull final ApiError crewError) {
        final BaseCrewActivity activity = (BaseCrewActivity) getActivity();
        if ((activity != null) && !activity.isClosing()) {
            activity.showApiError(crewError);
        }
    }

    @Override
    public void showAlert(@StringRes final int titleResId, @StringRes final int messageResId) {

        final BaseCrewActivity activity = (BaseCrewActivity) getActivity();
        if ((activity != null) && !activity.isClosing()) {
            activity.showAlert(titleResId, messageResId);
        }
    }

    @Override
    public void showMessage(@StringRes final int messageResId) {
        final BaseCrewActivity activity = (BaseCrewActivity) getActivity();
        if ((activity != null) && !activity.isClosing()) {
            activity.showMessage(messageResId);
        }
    }

    @Override
    public void showBannerWithArgument(@StringRes final int titleResId, final NotificationIconType iconType, final String argument) {
        final BaseCrewActivity activity = (BaseCrewActivity) getActivity();
        if ((activity != null) && !activity.isClosing()) {
            activity.showBannerWithArgument(titleResId, iconType, argument);
        }
    }

    @Override
    public void showBannerWithMessage(@StringRes final int titleResId,
                         final NotificationIconType iconType,
                         @StringRes final int messageResId) {
        final BaseCrewActivity activity = (BaseCrewActivity) getActivity();
        if ((activity != null) && !activity.isClosing()) {
            activity.showBannerWithMessage(titleResId, iconType, messageResId);
        }
    }

    @Override
    public void showBanner(@StringRes final int titleResId, final NotificationIconType iconType) {
        final BaseCrewActivity activity = (BaseCrewActivity) getActivity();
        if ((activity != null) && !activity.isClosing()) {
            activity.showBanner(titleResId, iconType);
        }
    }

    @Override
    public void showBannerWithArguments(@StringRes final int titleResId,
                   @NonNull final NotificationIconType iconType,
                   @NonNull final String argument1,
                   @NonNull final String argument2) {
        final BaseCrewActivity activity = (BaseCrewActivity) getActivity();
        if ((activity != null) && !activity.isClosing()) {
            activity.showBannerWithArguments(titleResId, iconType, argument1, argument2);
        }
    }

    @Override
    public void launchIntentForResult(final Intent intent, final int requestCode) {
        final BaseCrewActivity activity = (BaseCrewActivity) getActivity();
        if ((activity != null) && !activity.isClosing()) {
            activity.launchIntentForResult(intent, requestCode);
        }
    }

    @Override
    public void launchActivityWithIntentForResult(final Class<? extends Activity> activityClass, final Intent intent, final int requestCode) {
        final BaseCrewActivity activity = (BaseCrewActivity) getActivity();
        if ((activity != null) && !activity.isClosing()) {
            activity.launchActivityWithIntentForResult(activityClass, intent, requestCode);
        }
    }

    @Override
    public void launchActivity(final Class<? extends Activity> activityClass) {
        final BaseCrewActivity activity = (BaseCrewActivity) getActivity();
        if ((activity != null) && !activity.isClosing()) {
            activity.launchActivity(activityClass);
        }
    }

    @Override
    public void launchActivityForResult(final Class<? extends Activity> activityClass, final Bundle bundle, final int requestCode) {
        final BaseCrewActivity activity = (BaseCrewActivity) getActivity();
        if ((activity != null) && !activity.isClosing()) {
            activity.launchActivityForResult(activityClass, bundle, requestCode);
        }
    }

    @Override
    public void openWebView(final String url, final @StringRes int titleResId) {
        final BaseCrewActivity activity = (BaseCrewActivity) getActivity();
        if ((activity != null) && !activity.isClosing()) {
            activity.openWebView(url, titleResId);
        }
    }

    @Override
    public void openWebViewWithTitle(final String url, final String title) {
        final BaseCrewActivity activity = (BaseCrewActivity) getActivity();
        if ((activity != null) && !activity.isClosing()) {
            activity.openWebViewWithTitle(url, title);
        }
    }

    @Override
    public void openUrl(final String url) {
        // Instead of forwarding to the activity, this builds an ACTION_VIEW intent from the parsed
        // URL and starts it directly. An intent with no matching app makes startActivity throw
        // ActivityNotFoundException.
        final BaseCrewActivity activity = (BaseCrewActivity) getActivity();
        if ((activity != null) && !activity.isClosing()) {
            final Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            getActivity().startActivity(intent);
        }
    }

    @Override
    public void showGenericError() {
        final BaseCrewActivity activity = (BaseCrewActivity) getActivity();
        if ((activity != null) && !activity.isClosing()) {
            activity.showGenericError();
        }
    }

    @Override
    public void finishScreen() {
        // Guarded like the other forwards, so a second call while the activity is already closing
        // has no effect.
        final BaseCrewActivity activity = (BaseCrewActivity) getActivity();
        if ((activity != null) && !activity.isClosing()) {
            activity.finishScreen();
        }
    }

    /**
     *
     *   No-op callbacks that subclasses may override
     *
     */

    public final void noOp() {
    }

    /**
     * Clicks on views that use this fragment as their listener are ignored unless a subclass
     * overrides this.
     */
    @Override
    public void onClick(View v) {

    }

    /**
     * These empty loader callbacks, along with those below, let a subclass override only the
     * events it cares about. Without a presenter none of them is called by the loader.
     */
    @Override
    public void onPublishStarted() {

    }

    @Override
    public void onTimeOffChanged() {

    }

    @Override
    public void onShiftsChanged() {

    }

    @Override
    public void onScheduleLoaded() {

    }

    @Override
    public void onScheduleEmpty() {

    }

    @Override
    public void onShiftsLoaded() {

    }

    @Override
    public void onPublishFinished() {

    }

    /**
     * Receives the loaded positions array. The default ignores it.
     */
    @Override
    public void onPositionsLoaded(@NonNull Position[] positions) {

    }

    @Override
    public void onRefreshFinished() {

    }

    @Override
    public void onTimeOffLoaded() {

    }

    @Override
    public void onLaborLoaded() {

    }

    @Override
    public void onMembersLoaded() {

    }

    @Override
    public void onTimeZoneLoaded(DateTimeZone timeZone) {

    }

    @Override
    public void onPermissionsChanged() {

    }

    @Override
    public void onDepartmentsLoaded() {

    }

    /**
     * Empty default for network type changes. This class never registers itself with a
     * NetworkDetector, so a subclass that wants these calls must arrange that itself.
     */
    @Override
    public void onNetworkTypeChanged(@NonNull NetworkDetector.NetworkType networkType) {

    }

    @Override
    public void onDataCleared() {

    }

    @Override
    public void onAvailabilityLoaded() {

    }

    @Override
    public void onSettingsLoaded() {

    }

    @Override
    public void onAvailabilityChanged() {

    }

    @Override
    public void onWeekendUpdated(@NonNull WeekendUpdate weekendUpdate) {

    }

    @Override
    public void onStartOfWorkWeekUpdated(@NonNull StartOfWorkWeek startOfWorkWeek) {

    }

    @Override
    public void onLoadFailed() {

    }

    @Override
    public void onCalendarReset() {

    }

    @Override
    public void onJoinLinkLoaded(@NonNull String joinLinkUrl) {

    }

    /**
     * Empty default for tab position changes. Tab order in compareTo comes from getIndex and is
     * unaffected by this callback.
     */
    @Override
    public void onTabPositionChanged(int tabPosition) {

    }

    @Override
    public void onLoadStarted() {

    }

    @Override
    public void onTemplatesLoaded() {

    }

    /**
     * The value may be null, per its annotation, so overrides must handle a missing description.
     */
    @Override
    public void onDescriptionLoaded(@Nullable String value) {

    }

    @Override
    public void onOrganizationLoaded() {

    }

    @Override
    public void onCoverageLoaded() {

    }

    @Override
    public void onPublishFailed() {

    }

    @Override
    public void onLoadFinished() {

    }

    @Override
    public void onMembershipChanged() {

    }

    @Override
    public void onPermissionsLoaded() {

    }

    @Override
    public void onLocationsLoaded() {

    }

    /**
     * The value may be null, so overrides must handle a missing name.
     */
    @Override
    public void onNameLoaded(@Nullable String value) {

    }

    @Override
    public void onCoverageChanged() {

    }

    @Override
    public void onSettingsChanged() {

    }

    @Override
    public void onAdminStatusChanged() {

    }

    @Override
    public void onOrganizationMissing() {

    }

    /**
     * Last of the empty callbacks. An override here receives no data, only the notice that a
     * refresh began.
     */
    @Override
    public void onRefreshStarted() {

    }

}

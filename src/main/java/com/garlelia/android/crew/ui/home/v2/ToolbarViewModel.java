/*
 * Turns raw toolbar requests into approved events scoped to one tab. The constructor subscribes to
 * the injected request relay, and each incoming ToolbarEvent goes through dispatchEvent. That
 * method tracks the selected tab in currentTab and emits ToolbarUpdateApprovedEvent objects on a
 * private PublishRelay. Callers read that stream through observeTab, which keeps only the events
 * for their own tab. Select and unselect events are always forwarded and update currentTab, but
 * plain update requests pass only while their tab is the selected one, so a tab must be selected
 * before its own update requests reach anyone.
 */
package com.garlelia.android.crew.ui.home.v2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garlelia.android.crew.ui.common.TabbedFragment.Tab;
import com.jakewharton.rxrelay2.PublishRelay;
import com.jakewharton.rxrelay2.Relay;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.rxkotlin.DisposableKt;

import kotlin.Unit;

/**
 * Handles toolbar requests coming in from the View layer and reconciles them with the current Tab
 * state.
 */
public final class ToolbarViewModel {

    /**
     * Identifies the type of toolbar event.
     */
    public enum ToolbarAction {
        TAB_SELECTED,
        TAB_UNSELECTED,
        TOOLBAR_UPDATE_REQUEST
    }

    /**
     * Encapsulates data used to request a change in toolbar state.
     */
    public static final class ToolbarEvent {
        /**
         * All three fields are fixed at construction; equals and hashCode use every one of them,
         * so two events compare equal when tab, action and requestContext all match.
         */
        @NonNull private final Tab tab;
        @NonNull private final ToolbarAction action;
        /**
         * Free-form payload that is only used for TOOLBAR_UPDATE_REQUEST; for select and unselect
         * actions dispatchEvent substitutes its own context instead.
         */
        @Nullable private final Object requestContext;

        public ToolbarEvent(@NonNull Tab tab, @NonNull ToolbarAction action,
                @Nullable Object requestContext) {

            this.tab = tab;
            this.action = action;
            this.requestContext = requestContext;
        }

        /**
         * Creates a new {@code ToolbarEvent}.
         */
        public ToolbarEvent(@NonNull Tab tab, @NonNull ToolbarAction action) {
            this(tab, action, null);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof ToolbarEvent)) return false;

            ToolbarEvent that = (ToolbarEvent) o;
            return ((tab == null) ? (that.tab == null) : tab.equals(that.tab))
                    && ((action == null) ? (that.action == null) : action.equals(that.action))
                    && ((requestContext == null) ? (that.requestContext == null)
                    : requestContext.equals(that.requestContext));
        }

        @Override
        public int hashCode() {
            // Folds the three field hashes together with the multiply-by-31 scheme, counting null
            // as 0, so equal events always produce equal hashes.
            int result = (tab != null) ? tab.hashCode() : 0;
            result = 31 * result + ((action != null) ? action.hashCode() : 0);
            result = 31 * result + ((requestContext != null) ? requestContext.hashCode() : 0);
            return result;
        }

        @Override
        public String toString() {
            return "ToolbarEvent(tab=" + tab + ", action=" + action
                    + ", requestContext=" + requestContext + ')';
        }

        @NonNull public Tab getTab() {
            return tab;
        }

        @NonNull public ToolbarAction getAction() {
            return action;
        }

        @Nullable public Object getRequestContext() {
            return requestContext;
        }
    }

    /**
     * Notifies subscribers when a toolbar request has been validated, i.e. the requesting
     * Fragment's Tab matches the currently selected Tab.
     */
    public static final class ToolbarUpdateApprovedEvent {

        // The Tab this event applies to.
        @NonNull private final Tab tab;

        // The Fragment's controller interface.
        @NonNull private final ToolbarController toolbarController;

        // Miscellaneous data passed to the update request.
        @Nullable private final Object requestContext;

        /**
         * Creates a new {@code ToolbarUpdateApprovedEvent}.
         */
        public ToolbarUpdateApprovedEvent(@NonNull Tab tab,
                @NonNull ToolbarController toolbarController, @Nullable Object requestContext) {

            this.tab = tab;
            this.toolbarController = toolbarController;
            this.requestContext = requestContext;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof ToolbarUpdateApprovedEvent)) return false;

            ToolbarUpdateApprovedEvent that = (ToolbarUpdateApprovedEvent) o;
            return ((tab == null) ? that.tab == null : tab.equals(that.tab))
                    && ((toolbarController == null) ? that.toolbarController == null
                    : toolbarController.equals(that.toolbarController))
                    && ((requestContext == null) ? that.requestContext == null
                    : requestContext.equals(that.requestContext));
        }

        @Override
        public int hashCode() {
            int result = (tab != null) ? tab.hashCode() : 0;
            result = 31 * result + ((toolbarController != null) ? toolbarController.hashCode() : 0);
            result = 31 * result + ((requestContext != null) ? requestContext.hashCode() : 0);
            return result;
        }

        @Override
        public String toString() {
            return "ToolbarUpdateApprovedEvent(tab=" + tab
                    + ", toolbarController=" + toolbarController
                    + ", requestContext=" + requestContext + ')';
        }

        @NonNull
        public ToolbarController getToolbarController() {
            return toolbarController;
        }

        @NonNull
        public Tab getTab() {
            return tab;
        }

        @Nullable
        public Object getRequestContext() {
            return requestContext;
        }

        @NonNull
        public ToolbarController component2() {
            return toolbarController;
        }

        @Nullable
        public Object component3() {
            return requestContext;
        }
    }

    /**
     * The same controller is attached to every approved event, whichever tab the event is for.
     */
    @NonNull private final ToolbarController toolbarController;
    @NonNull private final Relay<ToolbarEvent> toolbarRequestRelay;
    /**
     * A PublishRelay created in the constructor. It does not replay, so an observer from
     * observeTab only sees events emitted after it subscribes, and as a relay it never carries
     * error or completion.
     */
    @NonNull private final Relay<ToolbarUpdateApprovedEvent> eventRelay;
    /**
     * Holds the subscription to the request relay that the constructor makes.
     */
    @NonNull private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Tab named by the most recent TAB_SELECTED, or null before any selection and after any
     * TAB_UNSELECTED; only dispatchEvent reads or writes it.
     */
    @Nullable private Tab currentTab;

    public ToolbarViewModel(@NonNull ToolbarController toolbarController,
            @NonNull Relay<ToolbarEvent> toolbarRequestRelay) {
        this.toolbarController = toolbarController;
        this.toolbarRequestRelay = toolbarRequestRelay;

        // The approved-event relay is assigned before subscribing below, because an injected relay
        // that replays a value would call dispatchEvent, which uses eventRelay, during subscribe.
        final Relay<ToolbarUpdateApprovedEvent> eventRelay = PublishRelay.create();
        this.eventRelay = eventRelay;

        // Forward toolbar requests to subscribers.
        DisposableKt.addTo(this.toolbarRequestRelay.subscribe((ToolbarEvent event) -> {
            dispatchEvent(event);
        }), disposables);
    }

    /**
     * Subscribe to ToolbarController update requests when a Tab is selected.
     */
    @NonNull
    public Observable<ToolbarUpdateApprovedEvent> observeTab(@NonNull final Tab tab) {
        // Each call returns a new filtered view of the one shared relay. The filter compares tab
        // identity, so an observer gets select, unselect and approved update events for its own
        // tab and nothing else.
        return eventRelay.filter(new TabFilterPredicate<>(tab));
    }

    private ToolbarUpdateApprovedEvent createUpdateEvent(@NonNull ToolbarEvent event,
            @NonNull ToolbarController controller, @Nullable Object context) {
        // Only the tab is taken from the incoming event; the context comes from the caller, which
        // lets dispatchEvent swap in a select or unselect marker in place of the request's own
        // context.
        return new ToolbarUpdateApprovedEvent(event.getTab(), controller, context);
    }

    private void dispatchEvent(@NonNull ToolbarEvent event) {
        switch (event.getAction()) {
            case TAB_SELECTED:
                // currentTab is set before emitting, so a request for this tab that is dispatched
                // synchronously while subscribers handle this event already matches and is
                // forwarded.
                currentTab = event.getTab();
                eventRelay.accept(
                        createUpdateEvent(event, toolbarController,
                                ToolbarController.ToolbarContext.ON_TAB_SELECT)
                );
                break;
            case TAB_UNSELECTED:
                // Cleared before emitting even when the unselected tab is not the current one, so
                // every later update request is dropped until some tab is selected again.
                currentTab = null;
                eventRelay.accept(
                        createUpdateEvent(event, toolbarController,
                                ToolbarController.ToolbarContext.ON_TAB_UNSELECT)
                );
                break;
            case TOOLBAR_UPDATE_REQUEST:
                // Compares the tabs by reference. For example, after TAB_SELECTED for tab A, a
                // request from A is forwarded with its own context while one from B is silently
                // dropped. Before any selection, currentTab is null and every request is dropped.
                if (event.getTab() == currentTab) {
                    eventRelay.accept(
                            createUpdateEvent(event, toolbarController, event.getRequestContext())
                    );
                }
                break;
        }
    }
}

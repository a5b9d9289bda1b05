package com.garlelia.android.crew;

import app.config2.ConfigListener;
import app.model.User;
import chat.typing.NetworkTracker;
import chat.typing.SubscriptionManager;
import app.scope.CrewScope;
import app.scope.CrewScopeKt;
import app.scope.ScopeKey;

public final class SessionChangeListener implements ConfigListener {
    /**
     * Key of the scope from the previous update; null before the first update and after an update
     * with a null scope.
     */
    private ScopeKey lastSession;

    @Override
    public void onUpdate(final User user, final CrewScope crewScope) {
        final SubscriptionManager subscriptionManager = SubscriptionManager.getInstance();
        // A person signed in (in the foreground) gets the socket, as the app's start gives it a signed-in person.
        if (user != null) {
            NetworkTracker.Holder.getInstance().connect();
        }
        // Tear down the old organization detail subscription.
        if (lastSession != null) {
            // Stopping runs before starting, so when the old and new scope ids match, the
            // subscription ends up running.
            final CrewScope lastScope = CrewScopeKt.getScope(lastSession);
            if (lastScope != null) {
                final String lastScopeId = lastScope.getScopeId();
                if (lastScopeId != null) {
                    subscriptionManager.stopOrganizationDetailSubscription(lastScopeId);
                }
            }
        }

        // Configure the organization detail subscription based on the current scope.
        if (crewScope != null) {
            final String scopeId = crewScope.getScopeId();
            if (scopeId != null) {
                subscriptionManager.startOrganizationDetailSubscription(scopeId);
            }
        }

        final Application application = Application.getInstance();
        final String userIdentifier = user != null ? user.getId() : null;

        // A null user passes a null id.
        application.rebuildScope(userIdentifier, crewScope);
        lastSession = crewScope != null ? CrewScopeKt.getScopeKey(crewScope) : null;
    }

    @Override
    public void onClear() {
        NetworkTracker.Holder.getInstance().reset();
    }
}

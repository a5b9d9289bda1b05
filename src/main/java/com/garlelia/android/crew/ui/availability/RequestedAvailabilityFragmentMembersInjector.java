/*
 * Writes the analytics tracker straight into the fragment's tracker field, so that field must stay
 * visible within this package.
 */
package com.garlelia.android.crew.ui.availability;

import app.analytics.ClientEventTracker;

public final class RequestedAvailabilityFragmentMembersInjector {
    public static void injectTracker(
        RequestedAvailabilityFragment instance,
        ClientEventTracker clientEventTracker
    ) {
        instance.tracker = clientEventTracker;
    }
}

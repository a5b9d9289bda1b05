/*
 * Injection hook that fills a UserAvailabilityActivity's dependencies.
 */
package com.garlelia.android.crew.ui.availability;

public interface UserAvailabilityActivityInjector {
    void injectUserAvailabilityActivity(UserAvailabilityActivity activity);
}

/*
 * Injection hook that fills an EnterAvailabilityActivity's dependencies.
 */
package com.garlelia.android.crew.ui.availability;

public interface EnterAvailabilityActivityInjector {
    void injectEnterAvailabilityActivity(EnterAvailabilityActivity activity);
}

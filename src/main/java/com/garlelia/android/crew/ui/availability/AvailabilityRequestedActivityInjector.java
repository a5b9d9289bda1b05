/*
 * Declares the injection entry point that hands an AvailabilityRequestedActivity to the dependency
 * graph.
 */
package com.garlelia.android.crew.ui.availability;

public interface AvailabilityRequestedActivityInjector {
    void inject(AvailabilityRequestedActivity activity);
}

/*
 * Injection hook that fills an AvailabilityRequestedConfirmationActivity's dependencies.
 */
package com.garlelia.android.crew.ui.availability;

public interface AvailabilityRequestedConfirmationInjector {
    void injectAvailabilityRequestedConfirmationActivity(AvailabilityRequestedConfirmationActivity activity);
}

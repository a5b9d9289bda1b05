/*
 * Injection hook that fills a ManageAvailabilityActivity's dependencies.
 */
package com.garlelia.android.crew.ui.availability;

public interface ManageAvailabilityInjector {

    void injectManageAvailabilityActivity(ManageAvailabilityActivity activity);
}

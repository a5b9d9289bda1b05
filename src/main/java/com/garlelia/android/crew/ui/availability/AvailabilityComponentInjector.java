/*
 * Injection hook that fills a ManageAvailabilityFragment's dependencies.
 */
package com.garlelia.android.crew.ui.availability;

public interface AvailabilityComponentInjector {

    void injectManageAvailabilityFragment(ManageAvailabilityFragment fragment);
}

/*
 * Injection hook that fills a RequestedAvailabilityViewItem's dependencies.
 */
package com.garlelia.android.crew.ui.availability;

public interface TimesOfDayAvailabilityInjector {
    void injectRequestedAvailabilityViewItem(RequestedAvailabilityViewItem item);
}

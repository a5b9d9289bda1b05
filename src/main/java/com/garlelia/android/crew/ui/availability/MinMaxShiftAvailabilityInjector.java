/*
 * Injection hook that fills a MinMaxShiftAvailabilityFragment's dependencies.
 */
package com.garlelia.android.crew.ui.availability;

public interface MinMaxShiftAvailabilityInjector {

    void injectMinMaxShiftAvailabilityFragment(MinMaxShiftAvailabilityFragment fragment);
}

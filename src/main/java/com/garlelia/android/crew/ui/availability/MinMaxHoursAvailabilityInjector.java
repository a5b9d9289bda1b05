/*
 * Injection hook that fills a MinMaxHoursAvailabilityFragment's dependencies.
 */
package com.garlelia.android.crew.ui.availability;

public interface MinMaxHoursAvailabilityInjector {

    void injectMinMaxHoursAvailabilityFragment(MinMaxHoursAvailabilityFragment fragment);
}

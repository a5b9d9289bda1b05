package com.garlelia.android.crew.ui.availability;

/**
 * Declares the injection entry point that hands a TimesOfDayAvailabilityFragment to the dependency
 * graph.
 */
public interface TimesOfDayAvailabilityFragmentInjector {
    void inject(TimesOfDayAvailabilityFragment fragment);
}

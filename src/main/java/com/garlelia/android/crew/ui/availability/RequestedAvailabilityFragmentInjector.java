package com.garlelia.android.crew.ui.availability;

/**
 * Declares the injection entry point that hands a RequestedAvailabilityFragment to the dependency
 * graph.
 */
public interface RequestedAvailabilityFragmentInjector {
    void inject(RequestedAvailabilityFragment fragment);
}

package com.garlelia.android.crew.ui.availability;

/**
 * generatedComponent() must return an implementation of this, or the injectFragment cast fails.
 */
public interface AvailabilityDetailInjector {

  void inject(ManageAvailabilityFragment2 manageAvailabilityFragment2);
}

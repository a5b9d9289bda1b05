package com.garlelia.android.crew.ui.availability;

/**
 * generatedComponent() must return an implementation of this, or the injectFragment cast fails.
 */
public interface DaysOfWeekAvailabilityInjector {

  void inject(DaysOfWeekAvailabilityFragment daysOfWeekAvailabilityFragment);
}

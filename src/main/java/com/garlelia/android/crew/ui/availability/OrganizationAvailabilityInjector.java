package com.garlelia.android.crew.ui.availability;

/**
 * generatedComponent() must return an implementation of this, or the injectOnce cast fails.
 */
public interface OrganizationAvailabilityInjector {

  void inject(
      OrganizationAvailabilityActivity organizationAvailabilityActivity);
}

package com.garlelia.android.crew.ui.availability;

/**
 * Holds the fully qualified class name of the requested availability view model.
 */
public final class RequestedAvailabilityViewModelName {
  public static String viewModelName() {
    // The key provider derives its key from this name, so it must stay equal to the view model's
    // class name.
    return "com.garlelia.android.crew.ui.availability.RequestedAvailabilityViewModel";
  }
}

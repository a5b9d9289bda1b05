package com.garlelia.android.crew.ui.availability;

/**
 * Holds the fully qualified class name of the enter availability view model.
 */
public final class EnterAvailabilityViewModelName {
  public static String viewModelName() {
    // The key provider derives its key from this name, so it must stay equal to the view model's
    // class name.
    return "com.garlelia.android.crew.ui.availability.EnterAvailabilityViewModel";
  }
}

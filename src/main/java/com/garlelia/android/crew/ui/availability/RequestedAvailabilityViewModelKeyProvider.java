package com.garlelia.android.crew.ui.availability;

import pd.e_2;

/**
 * Provides the key of the requested availability view model.
 */
public final class RequestedAvailabilityViewModelKeyProvider implements pd.c_2<String> {
  /**
   * The key is derived from the requested view model's class name.
   */
  public static String key() {
    return e_2.d(RequestedAvailabilityViewModelName.viewModelName());
  }
}

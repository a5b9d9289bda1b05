package com.garlelia.android.crew.ui.availability;

import pd.e_2;

/**
 * Provides the key of the enter availability view model.
 */
public final class EnterAvailabilityViewModelKeyProvider implements pd.c_2<String> {
  public static String key() {
    // The key is derived from the enter view model's class name.
    return e_2.d(EnterAvailabilityViewModelName.viewModelName());
  }
}

package io.crew.android.linkedaccounts;

import inject.Provider;
import inject.Providers;

/**
 * Provides the key of {@link io.crew.android.linkedaccounts.LinkedAccountsViewModel}.
 */
public final class LinkedAccountsViewModelKey implements Provider<String> {
  /** Returns the key of {@link io.crew.android.linkedaccounts.LinkedAccountsViewModel}. */
  public static String getViewModelKey() {
    // The key is the same string as the view model's fully qualified class name.
    return Providers.checkNotNull(
        LinkedAccountsViewModelName.getViewModelName());
  }

  @Override
  public String get() {
    return getViewModelKey();
  }

  public static LinkedAccountsViewModelKey create() {
    return new LinkedAccountsViewModelKey();
  }
}

/*
 * Supplies the ViewModel key as a Dagger String factory. Both get and the static getViewModelKey
 * return the fully qualified ViewModel class name, passed through checkNotNullFromProvides, which
 * rejects a null name.
 */
package io.crew.android.linkedaccounts;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provides the key of {@link io.crew.android.linkedaccounts.LinkedAccountsViewModel}.
 */
public final class LinkedAccountsViewModelKey implements Factory<String> {
  /** Returns the key of {@link io.crew.android.linkedaccounts.LinkedAccountsViewModel}. */
  public static String getViewModelKey() {
    return Preconditions.checkNotNullFromProvides(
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

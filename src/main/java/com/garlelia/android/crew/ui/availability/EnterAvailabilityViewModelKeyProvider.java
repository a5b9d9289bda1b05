/*
 * Dagger factory for the view model key. key() and get() both return
 * EnterAvailabilityViewModelName's string after a non-null check, and create() builds a new
 * instance on each call.
 */
package com.garlelia.android.crew.ui.availability;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provides the key of the enter availability view model.
 */
public final class EnterAvailabilityViewModelKeyProvider implements Factory<String> {
  public static String key() {
    return Preconditions.checkNotNullFromProvides(EnterAvailabilityViewModelName.viewModelName());
  }

  @Override
  public String get() {
    return key();
  }

  public static EnterAvailabilityViewModelKeyProvider create() {
    return new EnterAvailabilityViewModelKeyProvider();
  }
}

/*
 * Dagger factory for the view model key. key() and get() both return
 * RequestedAvailabilityViewModelName's string after a non-null check, and create() builds a new
 * instance on each call.
 */
package com.garlelia.android.crew.ui.availability;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provides the key of the requested availability view model.
 */
public final class RequestedAvailabilityViewModelKeyProvider implements Factory<String> {
  public static String key() {
    return Preconditions.checkNotNullFromProvides(RequestedAvailabilityViewModelName.viewModelName());
  }

  @Override
  public String get() {
    return key();
  }

  public static RequestedAvailabilityViewModelKeyProvider create() {
    return new RequestedAvailabilityViewModelKeyProvider();
  }
}

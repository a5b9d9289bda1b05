package io.crew.android.membershippicker;

import inject.Provider;
import inject.Providers;

/**
 * Provides the key of {@link io.crew.android.membershippicker.MembershipPickerViewModel}.
 */
public final class MembershipPickerViewModelKey implements Provider<String> {
  /** Returns the key of {@link io.crew.android.membershippicker.MembershipPickerViewModel}. */
  public static String getViewModelKey() {
    // The key is the view model's fully qualified class name, passed through checkNotNull.
    return Providers.checkNotNull(
        MembershipPickerViewModelName.getViewModelName());
  }

  @Override
  public String get() {
    return getViewModelKey();
  }

  public static MembershipPickerViewModelKey create() {
    return new MembershipPickerViewModelKey();
  }
}

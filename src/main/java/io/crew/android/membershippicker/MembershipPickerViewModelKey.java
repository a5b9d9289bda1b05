/*
 * Dagger String factory for the ViewModel key. Both get and getViewModelKey return the fully
 * qualified MembershipPickerViewModel class name, passed through checkNotNullFromProvides, which
 * throws on a null name.
 */
package io.crew.android.membershippicker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provides the key of {@link io.crew.android.membershippicker.MembershipPickerViewModel}.
 */
public final class MembershipPickerViewModelKey implements Factory<String> {
  /** Returns the key of {@link io.crew.android.membershippicker.MembershipPickerViewModel}. */
  public static String getViewModelKey() {
    return Preconditions.checkNotNullFromProvides(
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

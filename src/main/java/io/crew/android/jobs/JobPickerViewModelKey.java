/*
 * Dagger factory that supplies the job picker view model's fully qualified class name as its
 * string key, and fails if that name is null.
 */
package io.crew.android.jobs;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class JobPickerViewModelKey implements Factory<String> {
  public static String getViewModelKey() {
    return Preconditions.checkNotNullFromProvides(JobPickerViewModelName.getViewModelName());
  }

  @Override
  public String get() {
    return getViewModelKey();
  }

  public static JobPickerViewModelKey create() {
    return new JobPickerViewModelKey();
  }
}

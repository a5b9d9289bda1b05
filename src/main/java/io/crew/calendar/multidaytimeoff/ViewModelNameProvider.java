/*
 * Supplies that fixed view model name as an injectable string; each get() returns the same
 * constant, so the null check cannot fail.
 */
package io.crew.calendar.multidaytimeoff;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ViewModelNameProvider implements Factory<String> {
  public static String provide() {
    return Preconditions.checkNotNullFromProvides(MultiDayTimeOffViewModelName.name());
  }

  @Override
  public String get() {
    return provide();
  }
}

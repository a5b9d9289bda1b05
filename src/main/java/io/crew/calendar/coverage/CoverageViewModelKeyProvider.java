package io.crew.calendar.coverage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/** Provides the class name of the coverage view model as its key. */
public final class CoverageViewModelKeyProvider implements Factory<String> {
  public static String provideViewModelKey() {
    // The returned string is a literal, so this null check never fails.
    return Preconditions.checkNotNullFromProvides(CoverageViewModelNames.viewModelClassName());
  }

  @Override
  public String get() {
    return provideViewModelKey();
  }

  public static CoverageViewModelKeyProvider create() {
    return new CoverageViewModelKeyProvider();
  }
}

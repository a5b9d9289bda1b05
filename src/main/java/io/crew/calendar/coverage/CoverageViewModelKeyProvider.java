package io.crew.calendar.coverage;

import provider.Provider;
import provider.Providers;

/** Provides the class name of the coverage view model as its key. */
public final class CoverageViewModelKeyProvider implements Provider<String> {
  public static String provideViewModelKey() {
    // The returned string is a literal, so this null check never fails.
    return Providers.checkNotNull(CoverageViewModelNames.viewModelClassName());
  }

  @Override
  public String get() {
    return provideViewModelKey();
  }

  public static CoverageViewModelKeyProvider create() {
    return new CoverageViewModelKeyProvider();
  }
}

package io.crew.calendar.coverage;

/** Holds the fully qualified class name of the coverage view model. */
public final class CoverageViewModelNames {
  public static String viewModelClassName() {
    // Must equal the view model's real class name; renaming that class silently breaks the key.
    return "io.crew.calendar.coverage.CoverageViewModel";
  }
}

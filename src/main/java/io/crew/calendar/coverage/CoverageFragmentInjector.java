package io.crew.calendar.coverage;

/**
 * The object from get2 must implement this, or injectIfNecessary's cast throws.
 */
public interface CoverageFragmentInjector {
  void injectCoverageFragment(CoverageFragment coverageFragment);
}

/*
 * Declares the single injection entry point for MembershipPickerFragment instances.
 */
package io.crew.android.membershippicker;

public interface MembershipPickerFragmentInjector {
  void injectFragment(MembershipPickerFragment fragment);
}

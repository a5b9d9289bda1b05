/*
 * Declares the single injection entry point for LinkedAccountsFragment instances.
 */
package io.crew.android.linkedaccounts;

public interface LinkedAccountsFragmentInjector {
  void injectFragment(LinkedAccountsFragment fragment);
}

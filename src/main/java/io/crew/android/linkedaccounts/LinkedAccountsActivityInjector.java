/*
 * Declares the single injection entry point for LinkedAccountsActivity instances.
 */
package io.crew.android.linkedaccounts;

public interface LinkedAccountsActivityInjector {
  void injectActivity(LinkedAccountsActivity activity);
}

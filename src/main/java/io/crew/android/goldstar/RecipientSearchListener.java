/*
 * Listener with two callbacks: one for each changed query string, one for closing.
 */
package io.crew.android.goldstar;

public interface RecipientSearchListener {
  void onQueryChanged(String query);

  void onClose();
}

/*
 * Package-private callback that receives a selected reason as a string.
 */
package io.crew.android.goldstar;

interface ReasonCallback {
  void onReasonSelected(String reason);
}

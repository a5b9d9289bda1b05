/*
 * Single-method contract taking a GoldStarRecipientFragment to inject into.
 */
package io.crew.android.goldstar;

public interface GoldStarRecipientFragmentInjector {
  void inject(GoldStarRecipientFragment fragment);
}

/*
 * Contract that GoldStarReasonDialogFragmentBase casts its component to, then injects through.
 */
package io.crew.android.goldstar;

public interface GoldStarReasonDialogInjector {
  void inject(GoldStarDialogFragment dialogFragment);
}

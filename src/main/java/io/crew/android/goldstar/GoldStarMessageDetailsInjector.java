/*
 * Contract that GoldStarMessageDetailsFragmentBase casts its component to, then injects through.
 */
package io.crew.android.goldstar;

public interface GoldStarMessageDetailsInjector {
  void inject(GoldStarMessageDetailsFragment fragment);
}

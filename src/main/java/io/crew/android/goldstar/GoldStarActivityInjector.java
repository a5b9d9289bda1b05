/*
 * Contract that GoldStarHiltActivity casts its component to before injecting itself.
 */
package io.crew.android.goldstar;

public interface GoldStarActivityInjector {
  void inject(GoldStarActivity activity);
}

/*
 * Contract that GoldStarCustomReasonFragmentBase casts its component to, then injects through.
 */
package io.crew.android.goldstar;

public interface GoldStarCustomReasonInjector {

  void inject(GoldStarCustomReasonFragment fragment);
}

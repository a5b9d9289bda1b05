/*
 * Returns a fully qualified view model class name as a fixed string.
 */
package io.crew.android.goldstar;

public final class GoldStarCustomReasonViewModelName {
  public static String getClassName() {
    return "io.crew.android.goldstar.GoldStarCustomReasonViewModel";
  }
}

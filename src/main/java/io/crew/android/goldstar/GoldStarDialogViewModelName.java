/*
 * Supplies the class name that GoldStarDialogViewModelKey returns as its key.
 */
package io.crew.android.goldstar;

public final class GoldStarDialogViewModelName {
  public static String getClassName() {
    return "io.crew.android.goldstar.GoldStarDialogViewModel";
  }
}

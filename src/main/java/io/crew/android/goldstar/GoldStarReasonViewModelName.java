/*
 * Supplies the fixed class name string that ReasonViewModelKeyProvider returns as its key.
 */
package io.crew.android.goldstar;

public final class GoldStarReasonViewModelName {
    public static String getClassName() {
        return "io.crew.android.goldstar.GoldStarReasonViewModel";
    }
}

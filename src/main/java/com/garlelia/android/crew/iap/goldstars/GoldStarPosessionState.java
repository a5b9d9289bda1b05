/*
 * Three-way gold star ownership state, with UNKNOWN for the undetermined case.
 */
package com.garlelia.android.crew.iap.goldstars;

public enum GoldStarPosessionState {

    UNKNOWN,
    HAS_GOLD_STARS,
    DOES_NOT_HAVE_GOLD_STARS,
}

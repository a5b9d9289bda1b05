/*
 * Three-way gold star purchase state, with UNKNOWN for the undetermined case.
 */
package com.garlelia.android.crew.iap.goldstars;

public enum GoldStarPurchaseabilityState {

    UNKNOWN,
    CAN_PURCHASE,
    CANNOT_PURCHASE,
}

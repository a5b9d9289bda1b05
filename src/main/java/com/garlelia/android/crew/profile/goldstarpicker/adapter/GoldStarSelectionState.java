/*
 * The states a gold star picker entry can be in.
 */
package com.garlelia.android.crew.profile.goldstarpicker.adapter;

public enum GoldStarSelectionState {
    UNSELECTED,
    SELECTED,
    AT_CAPACITY
}

/*
 * Two modes choosing whether many contacts or only one can be selected.
 */
package com.garlelia.android.crew.ui.onboard;

public enum SelectionMode {
    MULTISELECT_MODE,
    SINGLE_SELECT_MODE
}

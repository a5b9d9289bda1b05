package com.garlelia.android.crew.ui.zaldanix;

/**
 * The class name must change if ZaldaNixViewModel is renamed or moved.
 */
public final class ZaldaNixViewModelKey {
    public static String getViewModelClassName() {
        return "com.garlelia.android.crew.ui.zaldanix.ZaldaNixViewModel";
    }
}

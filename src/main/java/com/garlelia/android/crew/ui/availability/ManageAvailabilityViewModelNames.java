/*
 * Supplies the fully qualified ViewModel class name as a fixed string.
 */
package com.garlelia.android.crew.ui.availability;

public final class ManageAvailabilityViewModelNames {
    public static String getViewModelClassName() {
        return "com.garlelia.android.crew.ui.availability.ManageAvailabilityViewModel";
    }
}

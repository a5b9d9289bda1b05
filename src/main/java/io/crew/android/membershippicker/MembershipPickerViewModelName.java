package io.crew.android.membershippicker;

/**
 * Provides the name of {@link io.crew.android.membershippicker.MembershipPickerViewModel}.
 */
public final class MembershipPickerViewModelName {
    /** Returns the name of {@link io.crew.android.membershippicker.MembershipPickerViewModel}. */
    public static String getViewModelName()  {
        // A literal class name that must change if the view model is renamed or moved.
        return "io.crew.android.membershippicker.MembershipPickerViewModel";
    }
}

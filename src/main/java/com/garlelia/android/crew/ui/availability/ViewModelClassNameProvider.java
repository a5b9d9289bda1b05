package com.garlelia.android.crew.ui.availability;

import pd.e_2;

public final class ViewModelClassNameProvider implements pd.c_2<String> {
    public static String getClassName() {
        // Name comes from ManageAvailabilityViewModelNames, passed through e_2.d.
        return e_2.d(ManageAvailabilityViewModelNames.getViewModelClassName());
    }
}

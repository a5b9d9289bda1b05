package com.garlelia.android.crew.ui.pro;

import app.data.GroupRepository;

/**
 * Assigns the activity's package-private viewModel field from outside the activity.
 */
public final class SydaToSettingsInjector {

    public static void injectViewModel(SydaToSettingsActivity sydaToSettingsActivity, GroupRepository viewModel) {
        sydaToSettingsActivity.viewModel = viewModel;
    }
}

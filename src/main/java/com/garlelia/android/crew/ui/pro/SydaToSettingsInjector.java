package com.garlelia.android.crew.ui.pro;

import app.data.GroupRepository;

/**
 * Assigns the activity's package-private groupRepository field from outside the activity.
 */
public final class SydaToSettingsInjector {

    public static void injectGroupRepository(SydaToSettingsActivity sydaToSettingsActivity, GroupRepository groupRepository) {
        sydaToSettingsActivity.groupRepository = groupRepository;
    }
}

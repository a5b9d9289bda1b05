/*
 * Starts the screens reachable from ProfileFragment: the gold star picker, the location picker and
 * the birthday editor. Each public navigate method delegates to a private launch method. That
 * method resolves the fragment's host activity and acts only when the host is a BaseCrewActivity;
 * with any other host the call does nothing. The two pickers are started for a result with request
 * codes 1777 and 1778, while the birthday editor is opened without one. requireActivity throws
 * IllegalStateException if the fragment is not attached, so these methods must be called while it
 * is.
 */
package com.garlelia.android.crew.profile;

import androidx.fragment.app.FragmentActivity;

import com.garlelia.android.crew.profile.goldstarpicker.GoldStarPickerActivity;
import com.garlelia.android.crew.profile.location.LocationPickerActivity;
import com.garlelia.android.crew.ui.common.BaseCrewActivity;
import com.garlelia.android.crew.ui.profile.EditBirthdayActivity;


import java.util.Set;

public final class ProfileFragmentNavigator {

    /**
     * Opens GoldStarPickerActivity for the pending profile with its current skill names,
     * or an empty set when there are none. Does nothing without a pending profile id.
     * @param fragment: Current ProfileFragment
     */
    private static final void launchGoldStarPicker(ProfileFragment fragment) {
        String pendingProfileId = fragment.getViewModel().getPendingInviteId();

        if (pendingProfileId == null) {
            return;
        }

        // The pending id is checked first, so a missing id returns before requireActivity could
        // throw on a detached fragment.
        final FragmentActivity activity = fragment.requireActivity();
        final BaseCrewActivity baseCrewActivity;
        if (activity instanceof BaseCrewActivity) {
            baseCrewActivity = (BaseCrewActivity)activity;
        } else {
            baseCrewActivity = null;
        }
        if (baseCrewActivity != null) {
            GoldStarPickerActivity.ExtrasFactory extrasFactory = GoldStarPickerActivity.ExtrasFactory;
            CompositeProfile state = fragment.getViewModel().getState();
            Set<String> skillNames = state == null ? null : state.getSkillNames();
            // Request code 1777 marks results from the gold star picker and must stay distinct
            // from 1778, which the location picker uses.
            baseCrewActivity.startActivityWithBundleForResult(GoldStarPickerActivity.class,
                    extrasFactory.createArguments(pendingProfileId, skillNames == null ? java.util.Collections.<String>emptySet() : skillNames), 1777);
        }
    }

    private static final void launchLocationPicker(ProfileFragment fragment) {
        final FragmentActivity activity = fragment.requireActivity();
        final BaseCrewActivity baseCrewActivity;
        if (activity instanceof BaseCrewActivity) {
            baseCrewActivity = (BaseCrewActivity)activity;
        } else {
            baseCrewActivity = null;
        }
        if (baseCrewActivity != null) {
            // Request code 1778 marks location picker results.
            baseCrewActivity.navigateForResult(LocationPickerActivity.class, 1778);
        }
    }

    private static final void launchEditBirthday(ProfileFragment fragment) {
        final FragmentActivity activity = fragment.requireActivity();
        final BaseCrewActivity baseCrewActivity;
        if (activity instanceof BaseCrewActivity) {
            baseCrewActivity = (BaseCrewActivity)activity;
        } else {
            baseCrewActivity = null;
        }
        if (baseCrewActivity != null) {
            // Opened without a request code, so no result is tied to this launch.
            baseCrewActivity.openActivity(EditBirthdayActivity.class);
        }
    }

    public static final void navigateToEditBirthday(ProfileFragment fragment) {
        launchEditBirthday(fragment);
    }

    public static final void navigateToGoldStarPicker(ProfileFragment fragment) {
        launchGoldStarPicker(fragment);
    }

    public static final void navigateToLocationPicker(ProfileFragment fragment) {
        launchLocationPicker(fragment);
    }
}

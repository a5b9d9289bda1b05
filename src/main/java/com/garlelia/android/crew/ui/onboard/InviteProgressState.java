/*
 * Stages of the invite progress display, each pairing a label string, a progress drawable and the
 * bar's maximum, which showInviteProgress applies to the contacts screen. The maxima come from the
 * cutoffs: 3 for NONE_ADDED, 6 for SOME_ADDED and 8 for MORE_ADDED and FULLY_ADDED. Only
 * FULLY_ADDED uses the full-progress drawable.
 */
package com.garlelia.android.crew.ui.onboard;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.garlelia.android.crew.R;

public enum InviteProgressState {
    /**
     * The constants call static methods while the enum initializes. This works because the cutoffs
     * are compile-time constants inlined into those methods rather than read from fields that are
     * not yet set.
     */
    NONE_ADDED(R.string.add_three_coworkers_to_get_started, R.drawable.add_contact_not_full_progress_background, getNoneAddedProgress()),
    SOME_ADDED(R.string.add_three_more_coworkers_for_optimal_experience, R.drawable.add_contact_not_full_progress_background, getSomeAddedProgress()),
    MORE_ADDED(R.string.add_your_team_to_test_drive_crew_together, R.drawable.add_contact_not_full_progress_background, getMoreAddedProgress()),
    FULLY_ADDED(R.string.your_team_is_ready_to_go, R.drawable.add_contact_full_progress_background, getFullyAddedProgress());

    public static final int MAX_RECENT = 8;
    public static final int NONE_CUTOFF = 3;
    /**
     * Equal to MAX_RECENT, so 8.
     */
    public static final int MORE_CUTOFF = MAX_RECENT;
    public static final int SOME_CUTOFF = 6;

    @StringRes
    public final int mLabelStringRes;
    @DrawableRes
    public final int mDrawableRes;
    public final int mMaxProgress;

    InviteProgressState(@StringRes int labelStringRes, @DrawableRes int drawableRes, int maxProgress) {
        mLabelStringRes = labelStringRes;
        mDrawableRes = drawableRes;
        mMaxProgress = maxProgress;
    }

    private static int getFullyAddedProgress() {
        return MORE_CUTOFF;
    }

    private static int getMoreAddedProgress() {
        return MORE_CUTOFF;
    }

    private static int getSomeAddedProgress() {
        return SOME_CUTOFF;
    }

    private static int getNoneAddedProgress() {
        return NONE_CUTOFF;
    }
}

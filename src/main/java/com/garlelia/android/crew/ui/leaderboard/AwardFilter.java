/*
 * Time ranges for filtering awards. Each one pairs a string resource for its title with a fixed
 * hyphenated tracking string.
 */
package com.garlelia.android.crew.ui.leaderboard;

import androidx.annotation.StringRes;

import com.garlelia.android.crew.R;

public enum AwardFilter {
    THIS_MONTH(R.string.label_leaderboard_filter_this_month,
            "this-month"),
    LAST_MONTH(R.string.label_leaderboard_filter_last_month,
            "last-month"),
    ALL_TIME(R.string.label_leaderboard_filter_all_time,
            "all-time");

    /**
     * The string resource id of the label shown for this filter.
     */
    private final int titleTextResId;
    /**
     * A constant value such as "last-month", returned by getTrackingContextValue.
     */
    private final String trackingContextValue;

    AwardFilter(final @StringRes int titleTextResIdIn,
            final String trackingContextValueIn) {
        titleTextResId = titleTextResIdIn;
        trackingContextValue = trackingContextValueIn;
    }

    public final int getTitleTextResId() {
        return titleTextResId;
    }

    public final String getTrackingContextValue() {
        return trackingContextValue;
    }
}

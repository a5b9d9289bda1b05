/*
 * Each constant carries a string resource ID, returned by getTitleTextResId, which callers resolve
 * with a Context into the filter's title.
 */
package com.garlelia.android.crew.ui.availability;

import androidx.annotation.StringRes;

import com.garlelia.android.crew.R;

/**
 * Availability status filter, each with a title string resource.
 */
public enum AvailabilityFilter {
    PENDING_REVIEW(R.string.time_off_detail_pending_review),
    APPROVED(R.string.approved);

    private final int titleTextResId;

    AvailabilityFilter(@StringRes final int titleTextResId) {
        this.titleTextResId = titleTextResId;
    }

    public final int getTitleTextResId() {
        return titleTextResId;
    }
}

/*
 * Names the seven row kinds of the recurrence list and pairs each one with the layout it shows,
 * which getLayoutId reads back. All seven layouts are also keyed in the recurrence
 * DataBinderMapperImpl.
 */
package io.crew.recurrence;

import com.garlelia.android.crew.R;

public enum RecurrenceViewItemType {
    FREQUENCY_HEADER(R.layout.view_item_recurrence_frequency_header),
    FREQUENCY_OPTIONS(R.layout.view_item_recurrence_frequency_options),
    DAILY_OPTIONS(R.layout.view_item_recurrence_daily_options),
    WEEKLY_OPTIONS(R.layout.view_item_recurrence_weekly_options),
    MONTHLY_OPTIONS(R.layout.view_item_recurrence_monthly_options),
    TIME_RANGE_OPTIONS(R.layout.view_item_recurrence_time_range_options),
    CUSTOM_OPTIONS(R.layout.view_item_recurrence_custom_options);

    private final int layoutId;

    RecurrenceViewItemType(int layoutId) {
        this.layoutId = layoutId;
    }

    public final int getLayoutId() {
        return this.layoutId;
    }
}

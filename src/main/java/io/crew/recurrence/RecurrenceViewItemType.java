package io.crew.recurrence;

import app.resources3.RecurrenceLayoutIds;

/**
 * Each row type carries the layout it uses. That id must also be in the recurrence layoutIds
 * table, or getDataBinder returns null for it.
 */
public enum RecurrenceViewItemType {
    FREQUENCY_HEADER(RecurrenceLayoutIds.view_item_recurrence_frequency_header),
    FREQUENCY_OPTIONS(RecurrenceLayoutIds.view_item_recurrence_frequency_options),
    DAILY_OPTIONS(RecurrenceLayoutIds.view_item_recurrence_daily_options),
    WEEKLY_OPTIONS(RecurrenceLayoutIds.view_item_recurrence_weekly_options),
    MONTHLY_OPTIONS(RecurrenceLayoutIds.view_item_recurrence_monthly_options),
    TIME_RANGE_OPTIONS(RecurrenceLayoutIds.view_item_recurrence_time_range_options),
    CUSTOM_OPTIONS(RecurrenceLayoutIds.view_item_recurrence_custom_options);

    private final int layoutId;

    RecurrenceViewItemType(int layoutId) {
        this.layoutId = layoutId;
    }

    public final int getLayoutId() {
        return this.layoutId;
    }
}

/*
 * Maps each choice of the recurring schedule picker to a label string resource and, where one
 * applies, a recurrence frequency and a specific day of the week. The getters return these values
 * unchanged.
 */
package com.garlelia.android.crew.ui;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.garlelia.android.crew.R;

import io.crew.android.models.calendaritems.RecurrenceScheduleFrequency;
import io.crew.android.models.crew.DayOfWeek;

public enum RecurringSchedulePicker$ScheduleType {
    /**
     * JUST_THIS_ONE has no frequency and no day, so for a one-off choice both
     * getRecurrenceScheduleFrequency and getDayOfWeek return null.
     */
    JUST_THIS_ONE(R.string.just_this_once, null, null),
    EVERYDAY(R.string.everyday, RecurrenceScheduleFrequency.DAILY, null),
    WEEKLY(R.string.weekly, RecurrenceScheduleFrequency.WEEKLY, null),
    MONTHLY(R.string.monthly, RecurrenceScheduleFrequency.MONTHLY_ABSOLUTE, null),
    /**
     * The seven weekday constants all use the WEEKLY frequency plus their own day, while the plain
     * WEEKLY constant leaves the day null.
     */
    SUNDAY(R.string.sunday, RecurrenceScheduleFrequency.WEEKLY, DayOfWeek.SUNDAY),
    MONDAY(R.string.monday, RecurrenceScheduleFrequency.WEEKLY, DayOfWeek.MONDAY),
    TUESDAY(R.string.tuesday, RecurrenceScheduleFrequency.WEEKLY, DayOfWeek.TUESDAY),
    WEDNESDAY(R.string.wednesday, RecurrenceScheduleFrequency.WEEKLY, DayOfWeek.WEDNESDAY),
    THURSDAY(R.string.thursday, RecurrenceScheduleFrequency.WEEKLY, DayOfWeek.THURSDAY),
    FRIDAY(R.string.friday, RecurrenceScheduleFrequency.WEEKLY, DayOfWeek.FRIDAY),
    SATURDAY(R.string.saturday, RecurrenceScheduleFrequency.WEEKLY, DayOfWeek.SATURDAY),
    /**
     * DAILY carries neither a frequency nor a day, so its getters return null just as they do for
     * JUST_THIS_ONE; EVERYDAY is the constant that holds the DAILY frequency.
     */
    DAILY(R.string.daily, null, null),
    CUSTOM(R.string.custom, RecurrenceScheduleFrequency.CUSTOM_INTERVAL, null);

    @StringRes
    private final int labelResId;
    private final RecurrenceScheduleFrequency recurrenceScheduleFrequency;
    private final DayOfWeek dayOfWeek;

    RecurringSchedulePicker$ScheduleType(
            @StringRes int labelResId,
            @Nullable RecurrenceScheduleFrequency recurrenceScheduleFrequency,
            @Nullable DayOfWeek dayOfWeek
    ) {
        this.labelResId = labelResId;
        this.recurrenceScheduleFrequency = recurrenceScheduleFrequency;
        this.dayOfWeek = dayOfWeek;
    }

    @Nullable
    public final DayOfWeek getDayOfWeek() {
        return dayOfWeek;
    }

    @StringRes
    public final int getLabelResId() {
        return labelResId;
    }

    @Nullable
    public final RecurrenceScheduleFrequency getRecurrenceScheduleFrequency() {
        return recurrenceScheduleFrequency;
    }
}

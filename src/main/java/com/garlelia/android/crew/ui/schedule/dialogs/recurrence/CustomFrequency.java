/*
 * Enum of the three repeat units: by day, week or month.
 */
package com.garlelia.android.crew.ui.schedule.dialogs.recurrence;

public enum CustomFrequency {
    DAILY,
    WEEKLY,
    MONTHLY
}

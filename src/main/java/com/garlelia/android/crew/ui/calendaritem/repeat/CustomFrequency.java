/*
 * Three frequency units a custom repeat can use: daily, weekly or monthly.
 */
package com.garlelia.android.crew.ui.calendaritem.repeat;

public enum CustomFrequency {
    DAILY,
    WEEKLY,
    MONTHLY;
}

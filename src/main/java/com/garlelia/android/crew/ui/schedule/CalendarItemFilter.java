/*
 * Three choices for which calendar items are shown.
 */
package com.garlelia.android.crew.ui.schedule;

public enum CalendarItemFilter {
    SHOW_ALL,
    SHOW_MY,
    SHOW_MY_DAY_TODAY
}

package com.garlelia.android.crew.ui.calendaritem.assignment;

/**
 * Lists the kinds of assignment a calendar item can represent.
 */
public enum AssignmentTypeMode {
    SINGLE_SHIFT,
    RECURRING_SHIFT,
    MEETING
}

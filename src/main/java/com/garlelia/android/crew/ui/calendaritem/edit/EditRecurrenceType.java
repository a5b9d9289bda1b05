/*
 * Three recurrence edit choices: SINGLE, ALL, and UNSELECTED.
 */
package com.garlelia.android.crew.ui.calendaritem.edit;

public enum EditRecurrenceType {
    SINGLE,
    ALL,
    UNSELECTED
}

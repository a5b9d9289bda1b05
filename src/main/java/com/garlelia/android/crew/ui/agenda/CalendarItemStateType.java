/*
 * Three kinds of change to a calendar item: add, update or remove.
 */
package com.garlelia.android.crew.ui.agenda;

public enum CalendarItemStateType {
    ADD,
    UPDATE,
    REMOVE
}

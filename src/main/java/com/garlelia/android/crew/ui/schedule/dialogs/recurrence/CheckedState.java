/*
 * Enum for the two states of a check mark: checked or not checked.
 */
package com.garlelia.android.crew.ui.schedule.dialogs.recurrence;

public enum CheckedState {
    CHECKED, NOT_CHECKED
}

/*
 * Lists the two selection modes, SINGLE and MULTIPLE, for the recurring schedule picker.
 */
package com.garlelia.android.crew.ui;

public enum RecurringSchedulePicker$SelectionMode {
    SINGLE,
    MULTIPLE
}

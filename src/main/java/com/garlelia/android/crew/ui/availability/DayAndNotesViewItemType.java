/*
 * Separates day items from notes items in a combined list.
 */
package com.garlelia.android.crew.ui.availability;

public enum DayAndNotesViewItemType {
    DAY,
    NOTES;
}

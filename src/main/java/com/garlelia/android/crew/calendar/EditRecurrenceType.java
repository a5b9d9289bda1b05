/*
 * Three constants with no @SerializedName, so each is known only by its Java name.
 */
package com.garlelia.android.crew.calendar;

public enum EditRecurrenceType {
    SINGLE,
    ALL,
    UNSELECTED
}

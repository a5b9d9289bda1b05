/*
 * Whether an edit covers one occurrence only or always.
 */
package com.garlelia.android.crew.ui.schedule.multiassign;

public enum RecurrenceEditOption {
	JUST_THIS_ONCE,
	ALWAYS
}

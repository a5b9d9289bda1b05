package com.garlelia.android.crew.ui.schedule;

/**
 * Enumerates ten calendar item kinds, with EMPTY_ITEM first by ordinal.
 */
public enum CalendarViewItemType {
	EMPTY_ITEM,
	AVAILABILITY_REMINDER,
	SCHEDULE_REMINDER,
	PHOTO_SCHEDULE,
	MULTI_DAY_TIME_OFF,
	CALENDAR_ITEM,
	POST_OPEN_SHIFT,
	SHIFT_REQUEST_ADDITION,
	SHIFT_REQUEST_COVERAGE,
	WEEKEND_UPDATE,
}

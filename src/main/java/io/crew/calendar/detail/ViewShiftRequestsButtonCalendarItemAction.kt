package io.crew.calendar.detail

import app.model.Avatar

/**
 * By default this renders as a button with no avatar, and its tab text is the action text.
 */
data class ViewShiftRequestsButtonCalendarItemAction constructor(
        override val text: String,
        override val calendarItemId: String,
        override val tabSupportShowType: CalendarTabSupport.ShowType = CalendarTabSupport.ShowType.BUTTON,
        override val tabSupportAvatarProfile: Avatar? = null,
        override val tabSupportText: String? = text
) : ActionItem(text, calendarItemId), CalendarTabSupport

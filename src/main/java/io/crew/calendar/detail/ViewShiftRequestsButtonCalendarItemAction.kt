/*
 * An ActionItem that also supplies CalendarTabSupport data. By default it shows as a button titled
 * with its own text and without an avatar. Each getter returns its constructor value unchanged.
 */
package io.crew.calendar.detail

import app.model.Avatar

data class ViewShiftRequestsButtonCalendarItemAction constructor(
        override val text: String,
        override val calendarItemId: String,
        val tabSupportShowType: CalendarTabSupport.ShowType = CalendarTabSupport.ShowType.BUTTON,
        val tabSupportAvatarProfile: Avatar? = null,
        val tabSupportText: String? = text
) : ActionItem(text, calendarItemId), CalendarTabSupport {

    override fun getShowType(): CalendarTabSupport.ShowType = tabSupportShowType

    override fun getAvatar(): Avatar? = tabSupportAvatarProfile

    override fun getTitle(): String? = tabSupportText
}

/*
 * Sets the calendar item repository by direct field assignment on the creation activity; the field
 * must stay visible within this package.
 */
package com.garlelia.android.crew.ui.calendaritem.create;

import app.data.CalendarItemRepository;

public final class CreateCalendarItemMembersInjector {
    public static void injectCalendarItemRepository(
        CreateCalendarItemActivity instance,
        CalendarItemRepository calendarItemRepository
    ) {
        instance.calendarItemRepository = calendarItemRepository;
    }
}

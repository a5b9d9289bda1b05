/*
 * Tells the adapter's AsyncListDiffer which items are the same entry and when an entry needs
 * rebinding, delegating both tests to CalendarItem.
 */
package com.garlelia.android.crew.ui.daycalendar;

import androidx.recyclerview.widget.DiffUtil;

import app.calendar.CalendarItem;

public final class EventDiffCallback extends DiffUtil.ItemCallback<CalendarItem> {

    EventDiffCallback() {}

    @Override
    public boolean areItemsTheSame(CalendarItem oldEvent, CalendarItem newEvent) {
        return oldEvent.isSameItem(newEvent);
    }

    @Override
    public boolean areContentsTheSame(CalendarItem oldEvent, CalendarItem newEvent) {
        return oldEvent.hasSameContent(newEvent);
    }
}

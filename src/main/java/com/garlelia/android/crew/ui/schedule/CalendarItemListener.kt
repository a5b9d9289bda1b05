package com.garlelia.android.crew.ui.schedule

import android.content.Context
import android.content.Intent
import app.calendar.CalendarItem

/**
 * What a calendar list (day calendar, agenda) tells its host about its items.
 */
interface CalendarItemListener {

    /** A tap on the item. */
    fun onItemClicked(context: Context, item: CalendarItem)

    fun onItemLongClicked(context: Context, item: CalendarItem)

    /** A tap on the item's details affordance. */
    fun onItemDetailsClicked(context: Context, item: CalendarItem)

    fun onItemSwiped(context: Context, item: CalendarItem)

    /** An item's cell asks the host to start this intent. */
    fun onIntentReceived(intent: Intent)
}

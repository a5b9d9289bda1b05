/*
 * Supplies the detail screen's ids: the calendar item id from the launching intent's
 * CALENDAR_ITEM_ID extra and the user id from the scope tracker; if either is missing, it throws
 * IllegalArgumentException.
 */
package io.crew.calendar.detail

import android.app.Activity
import app.config2.AppConfig2

class CalendarItemArgs {

    fun getCalendarItemId(activity: Activity): String {
        return activity.intent.getStringExtra(CALENDAR_ITEM_ID)
            ?: throw IllegalArgumentException("No CALENDAR_ITEM_ID specified")
    }

    fun getUserId(config: AppConfig2): String {
        return config.getScopeTracker().getUser()?.id
            ?: throw IllegalArgumentException("No USER_ID present")
    }

    companion object {
        const val CALENDAR_ITEM_ID = "calendarItemId"
    }
}

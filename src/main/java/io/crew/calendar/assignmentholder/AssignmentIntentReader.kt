/*
 * Reads the assignment screen's inputs from the activity's intent extras: the mode stored as an
 * enum ordinal, a required calendar item id, and an optional existing member id.
 */
package io.crew.calendar.assignmentholder

import android.app.Activity
import io.crew.calendar.assignment.CalendarItemAssignmentMode

class AssignmentIntentReader {

    fun getMode(activity: Activity): CalendarItemAssignmentMode {
        // A missing extra falls back to SINGLE's ordinal. A code outside the values() range throws
        // ArrayIndexOutOfBoundsException.
        val code = activity.intent.getIntExtra("assignmentMode", CalendarItemAssignmentMode.SINGLE.ordinal)
        return CalendarItemAssignmentMode.values()[code]
    }

    fun getCalendarItemId(activity: Activity): String {
        return activity.intent.getStringExtra("calendarItemId")
            ?: throw IllegalArgumentException("No CALENDAR_ITEM_ID specified")
    }

    fun getExistingMemberUserId(activity: Activity): String? {
        return activity.intent.getStringExtra("existingMemberUserId")
    }
}

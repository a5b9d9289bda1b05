/*
 * Pairs a user's week id with milliseconds worked so far.
 */
package schedule

import app.calendar.UserWeekId

data class TimeWorkedSoFarThisWeek(private val mUserWeekId: UserWeekId,
                                   val mTimeWorkedSoFarThisWeek: Long) {

}

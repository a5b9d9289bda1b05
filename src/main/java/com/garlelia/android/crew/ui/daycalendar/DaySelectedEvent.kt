package com.garlelia.android.crew.ui.daycalendar

import org.joda.time.DateTime

/**
 * Posted on the app's event bus when a day of the day calendar's strip is tapped; date is the day
 * that DayItemView was bound to.
 */
class DaySelectedEvent(val date: DateTime)

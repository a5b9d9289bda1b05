/*
 * Carries a fixed mode and event tracker alongside a mutable draft that starts as null.
 */
package com.garlelia.android.crew.ui.calendaritem.create

import app.analytics.EventTracker
import app.calendaritem.form.CalendarItemDraft

class CreateCalendarItemState(
  val mode: CreateCalendarItemMode,
  val clientEventTracker: EventTracker
) {
  var calendarItem: CalendarItemDraft? = null
}

package app.coworkers2

import org.joda.time.DateTimeZone

/**
 * The clock events of a screen that lists coworkers: the periodic time tick and a change of the
 * device's time zone, both handed on by the activity.
 */
interface CoworkerScreen {

  fun onTimeSet(time: Long)

  fun onTimeZoneChanged(deviceDateTimeZone: DateTimeZone)
}

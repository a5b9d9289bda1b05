package app.api

import u9.c_2

/**
 * timeZoneName defaults to null, so a TimeZoneBody may be built with no arguments.
 */
class TimeZoneBody(@c_2("timeZoneName") private val timeZoneName: String? = null) {

  class LocaleWrapper(@c_2("locale") private val locale: TimeZoneBody)
}

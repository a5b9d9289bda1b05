package com.garlelia.android.crew.util

import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.LocalDate

/**
 * A calendar date as android.app.DatePickerDialog handles it: month is zero-based (January is 0),
 * day is the day of the month.
 */
class CrewDate(val year: Int, val month: Int, val day: Int) {

    /** The date of the given instant, read in that instant's own zone. */
    constructor(dateTime: DateTime) : this(dateTime.year, dateTime.monthOfYear - 1, dateTime.dayOfMonth)

    /** The start of this date in the given zone. */
    fun getAsDateTime(zone: DateTimeZone): DateTime =
        LocalDate(year, month + 1, day).toDateTimeAtStartOfDay(zone)
}

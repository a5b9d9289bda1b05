/*
 * Internal date callback that ignores every date; date rows bind it.
 */
package io.crew.calendar.coverage

import org.joda.time.DateTime

internal object NoOpDateHandler: (DateTime) -> Unit {
    override fun invoke(date: DateTime) {}
}

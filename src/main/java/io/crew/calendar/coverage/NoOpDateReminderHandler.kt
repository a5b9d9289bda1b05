/*
 * Date callback that ignores every date; schedule reminder rows bind it.
 */
package io.crew.calendar.coverage

import org.joda.time.DateTime

object NoOpDateReminderHandler : (DateTime) -> Unit {
    override fun invoke(date: DateTime) {}
}

/*
 * Date callback that ignores every date; standard event rows bind it.
 */
package io.crew.calendar.coverage

import org.joda.time.DateTime

object NoOpDateChangeHandler : (DateTime) -> Unit {
    override fun invoke(date: DateTime) {}
}

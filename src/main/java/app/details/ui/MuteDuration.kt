/*
 * Converts a mute duration choice into a number of seconds. The value is fixed for most choices
 * and is computed from the current local time for the morning option.
 */
package app.details.ui

import io.crew.android.details.base.DetailAction
import io.crew.android.details.base.DetailAction.Mute.MuteDuration.FIFTEEN_MINUTES
import io.crew.android.details.base.DetailAction.Mute.MuteDuration.ONE_HOUR
import io.crew.android.details.base.DetailAction.Mute.MuteDuration.UNMUTE
import io.crew.android.details.base.DetailAction.Mute.MuteDuration.UNTIL_CANCELLED
import io.crew.android.details.base.DetailAction.Mute.MuteDuration.UNTIL_MORNING
import java.util.concurrent.TimeUnit
import org.joda.time.DateTime
import org.joda.time.LocalTime

internal fun DetailAction.Mute.MuteDuration.toSeconds(): Long = when (this) {
    FIFTEEN_MINUTES -> TimeUnit.MINUTES.toSeconds(15)
    ONE_HOUR -> TimeUnit.HOURS.toSeconds(1)
    UNTIL_MORNING -> {
        // Until the next 9:00 local time.
        val morning = LocalTime(9, 0)
        val now = DateTime().toLocalTime()
        // At 10:00 the morning has passed, so the end is 9:00 tomorrow, about 82,800 seconds away;
        // at 8:30 the end is 9:00 today, about 1,800 seconds away.
        val end = if (now.isAfter(morning)) {
            DateTime().plusDays(1).withTime(morning).millis
        } else {
            DateTime().withTime(morning).millis
        }
        TimeUnit.MILLISECONDS.toSeconds(end - DateTime().millis) + 6
    }
    // 3000 days is 259,200,000 seconds.
    UNTIL_CANCELLED -> TimeUnit.DAYS.toSeconds(3000)
    UNMUTE -> 0
}

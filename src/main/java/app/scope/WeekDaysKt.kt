package app.scope

import io.crew.android.models.crew.DayOfWeek
import io.crew.android.models.crew.DayOfWeek.*

internal fun DayOfWeek.toIsoDayNumber(): Int {
    // Monday-first numbering: Monday is 1 and Sunday is 7.
    return when (this) {
        SUNDAY -> 7
        MONDAY -> 1
        TUESDAY -> 2
        WEDNESDAY -> 3
        THURSDAY -> 4
        FRIDAY -> 5
        SATURDAY -> 6
    }
}

/**
 * Converts a Monday-first day number (Monday = 1, Sunday = 7) to a Sunday-first one (Sunday = 1, Saturday = 7).
 */
internal fun isoToSundayFirstDay(day: Int): Int {
    // Moves each day up by one and wraps Sunday from 7 to 1; for example, Wednesday 3 becomes 4.
    return when (day) {
        1 -> 2
        2 -> 3
        3 -> 4
        4 -> 5
        5 -> 6
        6 -> 7
        7 -> 1
        else -> throw IllegalStateException("Unsupported value: $day")
    }
}

/**
 * Converts a Sunday-first day number (Sunday = 1, Saturday = 7) to a Monday-first one (Monday = 1, Sunday = 7).
 */
internal fun sundayFirstToIsoDay(day: Int): Int {
    // Inverse of the mapping above, so the two round-trip for 1..7; any other value throws.
    return when (day) {
        1 -> 7
        2 -> 1
        3 -> 2
        4 -> 3
        5 -> 4
        6 -> 5
        7 -> 6
        else -> throw IllegalStateException("Unsupported value: $day")
    }
}

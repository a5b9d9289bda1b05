/*
 * Compares two nullable week stats by id and update time, and indexes a list of them by user and
 * week.
 */
@file:JvmName("EntityUtilsKt")

package app.calendar

fun WeekTimeStats?.areEquivalent(other: WeekTimeStats?): Boolean = when {
    this == null && other == null -> true
    this == null || other == null -> false
    id != other.id -> false
    else -> updatedAt == other.updatedAt
}

fun List<WeekTimeStats>.indexByKey(): Map<UserWeekId, WeekTimeStats> = associateBy { UserWeekId(it.userId.id, it.weekId) }

package app.printschedule

/**
 * One printable week: its first and last millisecond, and whether it was the current week when
 * the list was built.
 */
data class ScheduleItem(
    val start: Long,
    val end: Long,
    val selected: Boolean
)

package app.calendar

/**
 * Both bounds are inclusive; the first matching week wins, otherwise null.
 */
fun WorkPeriod.findWeekIdAt(timestamp: Long): String? {
  return weeks.firstOrNull { it.end >= timestamp && it.start <= timestamp }?.weekId
}

package timing

/**
 * Timing of the screens' time tick, in milliseconds: the first tick comes at once, the next ones
 * each minute, the smallest step that relative times on screen show.
 */
object TimeTickIntervals {
  const val DELAY: Long = 0L
  const val PERIOD: Long = 60_000L
}

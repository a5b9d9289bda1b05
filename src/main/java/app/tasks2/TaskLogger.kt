/*
 * Formats durations and writes per-task queue log lines to the task runner's logger at fine level.
 */
package app.tasks2

internal fun formatDuration(ns: Long): String {
  // Rounds to the nearest unit, with halves going away from zero: 1_499_999 ns gives "1 ms" and
  // 999_500 ns also gives "1 ms".
  val s = when {
    ns <= -999_500_000 -> "${(ns - 500_000_000) / 1_000_000_000} s "
    ns <= -999_500 -> "${(ns - 500_000) / 1_000_000} ms"
    ns <= 0 -> "${(ns - 500) / 1_000} \u00B5s"
    ns < 999_500 -> "${(ns + 500) / 1_000} \u00B5s"
    ns < 999_500_000 -> "${(ns + 500_000) / 1_000_000} ms"
    else -> "${(ns + 500_000_000) / 1_000_000_000} s "
  }
  return String.format("%6s", s)
}

internal fun log(task: Task2, queue: TaskQueue, message: String) {
  logTaskMessage(task, queue, message)
}

private fun logTaskMessage(task: Task2, queue: TaskQueue, message: String) {
  TaskRunner.logger.fine(
    "${queue.name} ${String.format("%-22s", message)}: ${task.name}"
  )
}

package app.tasks2

/** A named task that belongs to at most one queue. */
abstract class Task2(
  /** Display name of the task; also returned by [toString]. */
  val name: String,

  val cancelable: Boolean = true,
) {

  var queue: TaskQueue? = null
    private set

  /** Execution time in nanoseconds, -1L while not set. */
  var nextExecuteNanos: Long = -1L

  fun attachQueue(queue: TaskQueue) {
    // Reattaching to the same queue is a no-op; a second, different queue throws
    // IllegalStateException.
    if (this.queue === queue) {
      return // No change.
    } else if (this.queue != null) {
      error("task is in multiple queues")
    }
    this.queue = queue
  }

  abstract fun runOnce(): Long

  override fun toString(): String = name
}

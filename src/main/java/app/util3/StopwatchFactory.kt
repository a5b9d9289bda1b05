package app.util3

import com.google.common.base.Stopwatch

/**
 * Makes the stopwatches that time recordings, as an object so that callers can be given another
 * one (a test can hand out stopwatches on a fake ticker).
 */
open class StopwatchFactory {

    /** A new stopwatch on the system ticker, not yet started. */
    open fun createStopwatch(): Stopwatch = Stopwatch.createUnstarted()
}

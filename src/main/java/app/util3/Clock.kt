package app.util3

import android.os.SystemClock

/**
 * The device clock, as an object so that callers can be given another one.
 */
open class Clock {

    /** Wall-clock time in milliseconds since the Unix epoch. */
    open fun currentTimeMillis(): Long = System.currentTimeMillis()

    /** Same as [currentTimeMillis]. */
    open fun now(): Long = currentTimeMillis()

    /** Milliseconds since boot, including deep sleep; not changed by setting the wall clock. */
    open fun elapsedRealtime(): Long = SystemClock.elapsedRealtime()
}

/*
 * Holds an arithmetic sequence of Longs from start toward endInclusive by step and iterates it
 * through LongProgressionIterImpl.
 */
package app.util.range

import app.throwable.progressionLastElement
import kotlin.collections.LongIterator

public open class LongProgression
internal constructor(
    start: Long,
    endInclusive: Long,
    step: Long
) : Iterable<Long> {

    // A zero step would never advance, and Long.MIN_VALUE has no positive Long counterpart on
    // negation, so both steps are rejected before any field is set.
    init {
        if (step == 0L) throw IllegalArgumentException("Step must be non-zero.")
        if (step == Long.MIN_VALUE) throw IllegalArgumentException("Step must be greater than Long.MIN_VALUE to avoid overflow on negation.")
    }

    public val first: Long = start
    public val last: Long = progressionLastElement(start, endInclusive, step)

    private val step: Long = step

    override fun iterator(): LongIterator = LongProgressionIterImpl(first, last, step)

    public companion object {
    }
}

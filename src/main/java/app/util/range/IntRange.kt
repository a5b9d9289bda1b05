/*
 * An inclusive Int range built on IntProgression with step 1, where start and endInclusive are the
 * progression's first and last.
 */
package app.util.range

public class IntRange(start: Int, endInclusive: Int) : IntProgression(start, endInclusive, 1), app.util.range.ClosedRange<Int> {
    override val start: Int get() = first

    override val endInclusive: Int get() = last

    override fun contains(value: Int): Boolean = first <= value && value <= last

    override fun isEmpty(): Boolean = first > last

    /**
     * All empty ranges are equal whatever their bounds, so 5..1 equals 1..0.
     */
    override fun equals(other: Any?): Boolean = other is IntRange && (isEmpty() && other.isEmpty() ||
            first == other.first && last == other.last)

    /**
     * Empty ranges hash to -1, which keeps hashCode consistent with equals.
     */
    override fun hashCode(): Int = if (isEmpty()) -1 else (31 * first + last)

    override fun toString(): String = "$first..$last"

    public companion object {
        /** An empty range of values of type Int. */
        public val EMPTY: IntRange = IntRange(1, 0)
    }
}

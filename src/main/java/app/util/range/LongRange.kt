/*
 * An inclusive Long range built on LongProgression with step 1, exposing first and last as the
 * ClosedRange bounds.
 */
package app.util.range

public class LongRange(start: Long, endInclusive: Long) : LongProgression(start, endInclusive, 1), app.util.range.ClosedRange<Long> {
    override val start: Long get() = first

    override val endInclusive: Long get() = last

    override fun contains(value: Long): Boolean = first <= value && value <= last

    override fun isEmpty(): Boolean = first > last

    override fun equals(other: Any?): Boolean = other is LongRange && (isEmpty() && other.isEmpty() ||
            first == other.first && last == other.last)

    /**
     * Each 64-bit bound is folded into 32 bits by xoring its high and low halves, then the two are
     * combined as 31 * first + last. Empty ranges hash to -1 to match equals.
     */
    override fun hashCode(): Int = if (isEmpty()) -1 else (31 * (first xor (first ushr 32)) + (last xor (last ushr 32))).toInt()

    override fun toString(): String = "$first..$last"

    public companion object {
        /** An empty range of values of type Long. */
        public val EMPTY: LongRange = LongRange(1, 0)
    }
}

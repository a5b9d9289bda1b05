package app.util.range

/** Represents a range of values (for example, numbers or comparable elements). The range is a closed (inclusive) interval defined by the lower and upper bounds. */
interface ClosedRange<T : Comparable<T>> {
    /** Minimum value in the range. */
    val start: T
    /** Maximum value in the range (inclusive). */
    val endInclusive: T

    /** Checks if the specified [value] belongs to this range. */
    operator fun contains(value: T): Boolean = value >= start && value <= endInclusive

    /** Checks if the range is empty. */
    fun isEmpty(): Boolean = start > endInclusive
}

package app.resources4

/**
 * Utility function to compare two nullable comparable objects [a] and [b]
 * and place any nulls at the end of an accumulating list.
 */
fun <T : Comparable<T>> compareNullsLast(a: T?, b: T?): Int {
    // Nulls sort after every value: sorting [3, null, 1] with this gives [1, 3, null].
    return when {
        a == null && b == null -> 0
        a == null && b != null -> 1
        a != null && b == null -> -1
        a != null && b != null -> a.compareTo(b)
        else -> error("Should not happen")
    }
}

// Only the receiver's non-null check is performed
fun Any.requireNonNull() {}

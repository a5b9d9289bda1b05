package comparisons

/**
 * One shared instance serves every T, cast unchecked.
 */
@Suppress("UNCHECKED_CAST")
public fun <T : Comparable<T>> naturalOrder(): Comparator<T> =
    NaturalOrderComparator as Comparator<T>

/**
 * Compares values of two nullable [Comparable] objects.
 * `null` is regarded as less than any non-`null` value.
 * Non-`null` values are compared using their [compareTo] method.
 */
public inline fun <T : Comparable<*>> compareNullsFirst(a: T?, b: T?): Int {
    @Suppress("UNCHECKED_CAST")
    return when {
        // Identity covers two nulls, which compare equal, and skips compareTo for the same
        // instance.
        a === b -> 0
        a == null -> -1
        b == null -> 1
        else -> (a as Comparable<Any>).compareTo(b)
    }
}

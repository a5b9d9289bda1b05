/*
 * Orders Comparable values descending by calling compareTo with swapped arguments; reversing it
 * gives natural order.
 */
package comparisons

internal object ReverseOrderComparator : Comparator<Comparable<Any>> {
    override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int = b.compareTo(a)
    override fun reversed(): Comparator<Comparable<Any>> = NaturalOrderComparator
}

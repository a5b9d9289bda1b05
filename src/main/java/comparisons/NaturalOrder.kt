/*
 * Supplies the comparator that orders Comparable values by compareTo; reversing it yields the
 * descending comparator.
 */
package comparisons

internal object NaturalOrderComparator : Comparator<Comparable<Any>> {
    override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int = a.compareTo(b)
    override fun reversed(): Comparator<Comparable<Any>> = ReverseOrderComparator
}

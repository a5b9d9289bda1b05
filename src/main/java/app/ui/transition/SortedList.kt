/*
 * Lets a RecyclerView SortedList be iterated or copied into a List by reading its items by index.
 */
package app.ui.transition

import androidx.recyclerview.widget.SortedList

fun <T> SortedList<T>.asIterable(): Iterable<T> =
    object : Iterable<T> {
      override fun iterator(): Iterator<T> = SortedListIterator(this@asIterable)
    }

fun <T> SortedList<T>.toList(): List<T> = asIterable().toList()

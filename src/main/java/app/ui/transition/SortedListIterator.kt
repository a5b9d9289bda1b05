/*
 * Iterates a SortedList by index and reads its size on every hasNext, so changes made during
 * iteration are seen.
 */
package app.ui.transition

import androidx.recyclerview.widget.SortedList

class SortedListIterator<T>(private val list: SortedList<T>) : Iterator<T> {
  private var position: Int = 0

  override fun hasNext(): Boolean = position < list.size()

  override fun next(): T {
    val value = list[position]
    position++
    return value
  }
}

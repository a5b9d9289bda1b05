/*
 * Base for bottom-sheet options: the id gives an item its identity, equals gives it its contents,
 * and sortOrder gives its position.
 */
package app.bottomsheet2

import app.addons.Orderable

open class BaseOption<T: BaseOption<T>>(
    open val id: String,
    open val labelRes: Int?,
    private val hintRes: Int?,
    private val sortOrder: Int
): Orderable<T> {

    override fun hasSameContents(another: T): Boolean =
        this == another

    override fun isSameItem(another: T): Boolean =
        this.id == another.id

    /**
     * A lower sortOrder sorts first, and two options with the same sortOrder compare as 0 even
     * when their ids differ.
     */
    override fun compareTo(other: T): Int =
        this.sortOrder.compareTo(other.sortOrder)
}

/*
 * Keeps its own mutable copy of the options and treats every change as a signal to call
 * dismissCallback, if one is set.
 */
package app.bottomsheet2

import kotlin.reflect.KClass

abstract class OptionAdapter<T: BaseOption<T>>(
    private val options: Collection<T>,
    override val kClass: KClass<T>
): ItemFactory<T> {

    override var dismissCallback: (() -> Unit)? = null

    private val items = options.toMutableList()

    override fun classOfItem(position: Int): KClass<out T> =
        items[position]::class

    open fun replaceItems(items: Collection<T>) {
        // Here this.items is the field, while the bare items is the parameter it is refilled from.
        this.items.apply {
            clear()
            addAll(items)
        }
        notifyChanged()
    }

    override fun notifyChanged() {
        dismissCallback
            ?.invoke()
    }

    /**
     * Returns a new list, so a later replaceItems call does not change what the caller holds.
     */
    override fun copyItems(): Collection<T> =
        items
            .toList()
}

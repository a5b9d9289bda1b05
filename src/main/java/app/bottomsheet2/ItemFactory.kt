package app.bottomsheet2

import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.addons.Orderable
import kotlin.reflect.KClass

/**
 * Supplies a bottom sheet's items and their rows: GenericItemAdapter lists [copyItems], asks for
 * a binding per item class and has each item bound. [dismissCallback] is how the factory tells the
 * sheet that its items changed ([notifyChanged]).
 */
interface ItemFactory<T : Orderable<T>> {
    val kClass: KClass<T>

    var dismissCallback: (() -> Unit)?

    fun classOfItem(position: Int): KClass<out T>

    fun notifyChanged()

    fun copyItems(): Collection<T>

    fun onCreateBinding(parent: ViewGroup, type: KClass<out T>): ViewBinding

    fun bindItem(bindings: ViewBinding, option: T, onItemClick: (T) -> Unit)
}

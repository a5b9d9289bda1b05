/*
 * Lists an ItemFactory's items in a SortedList and refills them from copyItems whenever the
 * factory's dismissCallback fires. View types are item classes. getItemViewType records each class
 * under its hash, and onCreateViewHolder looks the class up again so the factory can build a
 * binding for it.
 */
package app.bottomsheet2

import app.addons.Orderable
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SortedList
import app.addons.SortedItemCallback
import kotlin.reflect.KClass

internal class GenericItemAdapter<T : Orderable<T>>(
  val factory: ItemFactory<T>,
  private val onItemClick: (T) -> Unit
) : RecyclerView.Adapter<ItemViewHolder>() {

  private val items: SortedList<T> = SortedList(factory.kClass.java, SortedItemCallback(this))
  /**
   * Filled only by getItemViewType; RecyclerView asks for a position's view type before it creates
   * that holder, so the lookup in onCreateViewHolder finds the class.
   */
  private val viewTypes = mutableMapOf<Int, KClass<out T>>()

  init {
    // The listener is registered before the first notifyChanged() so the items it announces reach
    // the list.
    factory.dismissCallback = {
      items.replaceAll(factory.copyItems())
    }
    factory.notifyChanged()
  }

  override fun getItemViewType(position: Int): Int {
    val viewType = items[position]::class
    viewTypes[viewType.hashCode()] = viewType
    return viewType.hashCode()
  }

  override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
    val item = items[position]
    // The factory does the binding and also receives the click handler.
    factory.bindItem(holder.bindings, item, onItemClick)
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder =
    ItemViewHolder(
      factory.onCreateBinding(
        parent,
        viewTypes[viewType]
          ?: throw IllegalArgumentException("Class hash not found $viewType")
      )
    )

  override fun getItemCount(): Int = items.size()
}

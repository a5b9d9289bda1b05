/*
 * Shows ListItem rows in a RecyclerView inside the bottom sheet layout, with a SortedList in the
 * inner adapter keeping them ordered. Callers push rows with submitItems and place the view
 * through getBinding. The three built-in layouts are inflated here, and any other layout id goes
 * to createCustomBindings. A tapped row hands its value to resultEmitter and then calls onDone.
 */
package app.bottomsheet2

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SortedList
import androidx.viewbinding.ViewBinding
import app.addons.SortedItemCallback
import binding.RecyclerBaseBinding
import com.garlelia.android.crew.R
import app.resources4.inflateBinding

internal class BottomSheetView(
  context: Context,
  group: ViewGroup?,
  private val resultEmitter: (Any) -> Unit,
  private val createCustomBindings: (ViewGroup, Int, LayoutInflater) -> ViewBinding,
  private val bindCustom: (ListItem, ViewBinding, (Any) -> Unit) -> Unit,
  private val onDone: () -> Unit
) {

  private val layoutInflater: LayoutInflater = LayoutInflater.from(context)

  /**
   * Inflated once, with group as its parent; submitItems only swaps rows and does not inflate
   * again.
   */
  private val binding: RecyclerBaseBinding =
    R.layout.baseui_bottomsheet_layout.inflateBinding<RecyclerBaseBinding>(layoutInflater, group)

  private val adapter = ItemAdapter()

  init {
    binding.recyclerView.adapter = adapter
  }

  /**
   * replaceAll swaps in the whole set, so any row missing from items drops out, and SortedList
   * places the rest by their order.
   */
  fun submitItems(items: List<ListItem>) {
    adapter.items.replaceAll(items)
  }

  fun getBinding(): RecyclerBaseBinding = binding

  inner class ItemAdapter : RecyclerView.Adapter<OptionViewHolder>() {
    val items = SortedList(ListItem::class.java, SortedItemCallback(this))
    override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
      val item = items[position]
      holder.bind(item)
    }

    /**
     * viewType is the layout id returned by getItemViewType, so the built-in ids inflate directly;
     * any other id, including the 0 used by some ListItem types, goes to createCustomBindings.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder {
      // Every holder gets the same click handler: the value reaches resultEmitter first, then
      // onDone runs.
      return OptionViewHolder(
        when {
          viewType == R.layout.baseui_bottomsheet_text_item ->
            viewType.inflateBinding<ViewDataBinding>(layoutInflater, parent)
          viewType == R.layout.baseui_bottomsheet_standard_item ->
            viewType.inflateBinding<ViewDataBinding>(layoutInflater, parent)
          viewType == R.layout.baseui_bottomsheet_header_item ->
            viewType.inflateBinding<ViewDataBinding>(layoutInflater, parent)
          else -> createCustomBindings(parent, viewType, layoutInflater)
        },
        bindCustom,
        onClick = {
          resultEmitter(it)
          onDone()
        }
      )
    }

    override fun getItemCount(): Int {
      return items.size()
    }

    /**
     * Returning the layout id as the view type lets onCreateViewHolder choose its inflation from
     * that id alone.
     */
    override fun getItemViewType(position: Int): Int {
      return items[position].layoutResId
    }
  }
}

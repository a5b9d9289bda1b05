/*
 * Shows shift request view items in a RecyclerView, keeping them in a SortedList whose callback
 * reports changes to this adapter. replaceItems swaps the whole list. getItemViewType returns each
 * item's layoutRes, and onCreateViewHolder inflates the binding for that layout, so the layout id
 * also serves as the view type. onBindViewHolder casts each item to the type paired with its
 * holder and wires clicks to the listener.
 */
package io.crew.calendar.shiftrequest

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SortedList
import app.databinding4.ShiftItemBinding
import app.databinding4.ShiftRequestViewitemGetCoverageBinding
import com.garlelia.android.crew.R
import app.addons.SortedItemCallback
import app.resources4.inflateBinding

internal class ShiftRequestAdapter(val listener: ShiftRequestCallbacks) :
  RecyclerView.Adapter<ShiftRequestViewHolder>() {
  private val items = SortedList(
    ShiftRequestViewItem::class.java,
    SortedItemCallback<ShiftRequestViewItem>(this)
  )

  fun replaceItems(viewItems: List<ShiftRequestViewItem>) {
    // An empty list shows loading instead of an empty state, but the list is still replaced, so
    // old rows are cleared.
    if (viewItems.isEmpty()) {
      listener.showLoading()
    }
    items.replaceAll(viewItems)
  }

  override fun onBindViewHolder(holder: ShiftRequestViewHolder, position: Int) {
    val item = items[position]
    // The casts rely on each item's layoutRes matching its class; a mismatch throws
    // ClassCastException.
    when (holder) {
      is StandardShiftRequestViewHolder -> holder.bind(
        viewItem = item as StandardShiftRequestViewItem,
        onClick = listener::onItemSelected,
        onShiftDetailsClick = listener::showTitle
      )
      is GetCoverageViewHolder -> holder.bind(
        viewItem = item as GetShiftCoverageViewItem,
        listener::showMessage
      )
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShiftRequestViewHolder {
    val layoutInflater = LayoutInflater.from(parent.context)
    // Any layoutRes other than these two layouts throws IllegalArgumentException.
    return when (viewType) {
      R.layout.shift_request_viewitem_request -> R.layout.shift_request_viewitem_request
        .inflateBinding<ShiftItemBinding>(
          layoutInflater,
          parent
        ).run(::StandardShiftRequestViewHolder)
      R.layout.shift_request_viewitem_get_coverage -> R.layout.shift_request_viewitem_get_coverage
        .inflateBinding<ShiftRequestViewitemGetCoverageBinding>(
          layoutInflater,
          parent
        ).run(::GetCoverageViewHolder)
      else -> throw IllegalArgumentException("Unsupported item type: $viewType")
    }
  }

  override fun getItemCount(): Int {
    return items.size()
  }

  override fun getItemViewType(position: Int): Int {
    return items[position].layoutRes
  }
}

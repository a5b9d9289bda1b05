/*
 * Shows RequestedAvailabilityViewItem rows from a LiveData list in a RecyclerView, using one
 * layout for every row and binding each with the listener. The list stays empty until the adapter
 * is attached to a RecyclerView, since observation starts there. After that, each emission
 * replaces the whole list and rebinds every row.
 */
package com.garlelia.android.crew.ui.availability

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.databinding.AvatarRowBinding2
import com.garlelia.android.crew.R

internal class RequestedAvailabilityAdapter(
  private val source: LiveData<List<RequestedAvailabilityViewItem>>,
  private val lifecycleOwner: LifecycleOwner,
  context: Context,
  private val listener: TimesOfDayAvailabilityInjector
) : RecyclerView.Adapter<UserAvailabilityViewHolder>() {

    private val inflater = LayoutInflater.from(context)
    private val items: MutableList<RequestedAvailabilityViewItem> = mutableListOf()

    private fun updateItems(newItems: List<RequestedAvailabilityViewItem>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    /**
     * Only one view type exists, so viewType is ignored; attachToParent is false because
     * RecyclerView adds the row view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserAvailabilityViewHolder {
        val bindings = DataBindingUtil.inflate<AvatarRowBinding2>(
          inflater,
          R.layout.availability_requested_item, parent, false
        )
        return UserAvailabilityViewHolder(bindings)
    }

    override fun onBindViewHolder(holder: UserAvailabilityViewHolder, position: Int) {
        holder.bind(items[position], listener)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Observing with lifecycleOwner stops updates once that owner is destroyed.
        source.observe(lifecycleOwner, Observer { newItems -> updateItems(newItems) })
    }

    override fun getItemCount() = items.size
}

/*
 * Shows header and member rows held in a SortedList, using each item's layoutRes as its view type.
 * onCreateViewHolder and onBindViewHolder both branch on that layout id to pick the binding and
 * holder class. Taps on member rows go to the listener's onResult. setItems replaces the whole
 * list at once.
 */
package io.crew.calendar.multidaytimeoff

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SortedList
import app.databinding4.MultidayHeaderBinding
import app.databinding4.MultidayMemberBinding
import com.garlelia.android.crew.R
import app.addons.SortedItemCallback

class MultiDayTimeOffAdapter(
    private val listener: MultiDayTimeOffCallbacks
) : RecyclerView.Adapter<ItemViewHolder>() {

    /**
     * The callback is handed this adapter, and the on-screen order comes from that callback's
     * comparison, not from the order passed to setItems.
     */
    private val items = SortedList<ListItem>(ListItem::class.java, SortedItemCallback(this))

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // viewType is the layoutRes returned by getItemViewType, so any item reporting another
        // layout ends in the exception below.
        return when (viewType) {
            R.layout.view_item_multiday_header -> {
                val binding = MultidayHeaderBinding.inflate(inflater, parent, false)
                ItemViewHolder.HeaderViewHolder(binding)
            }

            R.layout.view_item_multiday_member -> {
                val binding = MultidayMemberBinding.inflate(inflater, parent, false)
                ItemViewHolder.MemberViewHolder(binding)
            }

            else -> throw IllegalArgumentException("unknown view type/layout")
        }
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val item = items[position]
        when (holder) {
            is ItemViewHolder.HeaderViewHolder -> {
                // The cast relies on a Header reporting the header layout as its layoutRes; a
                // mismatch would throw ClassCastException here.
                holder.bind(item as ListItem.Header)
            }

            is ItemViewHolder.MemberViewHolder -> {
                holder.bind(item as ListItem.Member) {
                    listener.onResult(it)
                }
            }
        }
    }

    fun setItems(newItems: List<ListItem>) {
        // replaceAll swaps in the new contents as one batch and drops any current item that is
        // missing from newItems.
        items.replaceAll(newItems)
    }

    override fun getItemCount(): Int {
        return items.size()
    }

    override fun getItemViewType(position: Int): Int {
        return items[position].layoutRes
    }
}

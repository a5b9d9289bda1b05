/*
 * Backs a RecyclerView with a SortedList of ReasonViewItem, whose ordering and change detection go
 * through a SortedItemCallback built on this adapter. Each row's viewType picks the holder in
 * onCreateViewHolder, and onBindViewHolder then casts the item to the matching subclass, so the
 * two stay in step only while each viewType maps to one item class. Reason taps pass the reason id
 * to listener.onQueryChanged, and action taps call listener.onClose.
 */
package io.crew.android.goldstar

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SortedList
import app.goldstar.databinding.GoldStarReasonCustomItemBinding
import app.goldstar.databinding.GoldStarReasonItemBinding
import app.goldstar.databinding.GoldStarReasonRecipientItemBinding
import app.addons.SortedItemCallback

/**
 * Adapter for the gold star recipient and reason list
 */
class ReasonListAdapter(
    private val listener: RecipientSearchListener
) :
    RecyclerView.Adapter<ItemViewHolder>() {

    /**
     * Callers change rows by editing this list; the adapter keeps no other copy of the data.
     */
    val items = SortedList(ReasonViewItem::class.java, SortedItemCallback(this))

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val receipt = items[position]
        // The casts hold because the holder was created from this same item's viewType;
        // SpacerItem, for example, has ACTION and so reaches the ActionViewHolder branch, which
        // binds no item data.
        when (holder) {
            is ItemViewHolder.RecipientViewHolder -> holder.bind(receipt as ReasonViewItem.Recipient)
            is ItemViewHolder.ReasonViewHolder -> holder.bind(receipt as ReasonViewItem.Reason) {
                this.listener.onQueryChanged(it)
            }
            is ItemViewHolder.ActionViewHolder -> holder.bind {
                listener.onClose()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            ReasonViewItem.RECIPIENT -> {
                val searchItemBinding = GoldStarReasonRecipientItemBinding.inflate(
                    inflater,
                    parent,
                    false
                )
                ItemViewHolder.RecipientViewHolder(searchItemBinding)
            }
            ReasonViewItem.REASON -> {
                val reason = GoldStarReasonItemBinding.inflate(
                    inflater,
                    parent,
                    false
                )
                ItemViewHolder.ReasonViewHolder(reason)
            }
            ReasonViewItem.ACTION -> {
                val action = GoldStarReasonCustomItemBinding.inflate(
                    inflater,
                    parent,
                    false
                )
                ItemViewHolder.ActionViewHolder(action)
            }
            else -> {
                throw IllegalArgumentException("Unsupported viewtype: $viewType")
            }
        }
    }

    override fun getItemCount() = items.size()

    override fun getItemViewType(position: Int) = items[position].viewType
}

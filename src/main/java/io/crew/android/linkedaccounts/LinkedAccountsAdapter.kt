/*
 * Feeds linked-account rows to a RecyclerView from a SortedList built with a SortedItemCallback
 * that receives this adapter. A row's view type is its item's ViewType ordinal. onCreateViewHolder
 * maps that ordinal back to the enum to inflate the matching holder, and onBindViewHolder casts
 * the item to the type that holder expects. Unlink taps and the empty row's button are forwarded
 * to the listener.
 */
package io.crew.android.linkedaccounts

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SortedList
import databinding2.LinkedAccountEmptyItemBinding
import databinding2.LinkedAccountHeaderBinding
import databinding2.LinkedAccountItemBinding
import databinding2.LinkedAccountLinkedToBinding
import io.crew.android.linkedaccounts.LinkedAccountViewItem.Account
import io.crew.android.linkedaccounts.LinkedAccountViewItem.Empty
import io.crew.android.linkedaccounts.LinkedAccountViewItem.Header
import io.crew.android.linkedaccounts.LinkedAccountViewItem.ViewType
import app.addons.SortedItemCallback

internal class LinkedAccountsAdapter(
    private val listener: LinkedAccountsCallbacks
) : RecyclerView.Adapter<LinkedAccountViewHolder<*>>() {

    val items = SortedList(LinkedAccountViewItem::class.java, SortedItemCallback(this))

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: LinkedAccountViewHolder<*>, position: Int) {
        val item = items[position]

        // The casts depend on getItemViewType and onCreateViewHolder pairing each item with its
        // holder; an item placed in another holder type throws ClassCastException.
        when (holder) {
            is LinkedAccountViewHolder.HeaderViewHolder -> holder.bind(item as Header)

            is LinkedAccountViewHolder.LinkedToViewHolder -> Unit

            is LinkedAccountViewHolder.AccountViewHolder -> holder.bind(item as Account) {
                // Passes the tapped account's reference to the listener's setHandler.
                listener.setHandler(it)
            }

            is LinkedAccountViewHolder.EmptyViewHolder -> holder.bind(item as Empty) {
                // The empty row's button calls the listener's dismiss.
                listener.dismiss()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LinkedAccountViewHolder<*> {
        val layoutInflater = LayoutInflater.from(parent.context)
        // Indexes by ordinal, so reordering the ViewType constants changes this mapping, and an
        // out-of-range int throws ArrayIndexOutOfBoundsException.
        val viewHolderType: ViewType = ViewType.values()[viewType]
        return when (viewHolderType) {
            ViewType.HEADER ->
                LinkedAccountViewHolder.HeaderViewHolder(
                    LinkedAccountHeaderBinding.inflate(layoutInflater, parent, false)
                )
            ViewType.LINKED_TO ->
                LinkedAccountViewHolder.LinkedToViewHolder(
                    LinkedAccountLinkedToBinding.inflate(layoutInflater, parent, false)
                )
            ViewType.ACCOUNT -> LinkedAccountViewHolder.AccountViewHolder(
                LinkedAccountItemBinding.inflate(layoutInflater, parent, false)
            )
            ViewType.EMPTY -> LinkedAccountViewHolder.EmptyViewHolder(
                LinkedAccountEmptyItemBinding.inflate(layoutInflater, parent, false)
            )
            ViewType.NOT_FOUND -> TODO()
        }
    }

    override fun getItemCount(): Int {
        return items.size()
    }

    override fun getItemViewType(position: Int): Int {
        // The ordinal is the inverse of the values() lookup in onCreateViewHolder.
        return items[position].viewType.ordinal
    }
}

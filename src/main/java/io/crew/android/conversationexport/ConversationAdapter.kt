/*
 * Shows the export screen's list: a sorted list of view items, each with one of three view types,
 * turned into loading, load-failed or conversation rows. Row clicks and taps on the error text go
 * back to the ExportCallback.
 */
package io.crew.android.conversationexport

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SortedList
import conversationexport.databinding.ViewItemConversationExportConversationBinding
import conversationexport.databinding.ViewItemConversationExportLoadFailedBinding
import conversationexport.databinding.ViewItemConversationExportLoadingBinding
import io.crew.android.conversationexport.ConversationViewHolder.ConversationRowViewHolder
import io.crew.android.conversationexport.ConversationViewHolder.LoadingFailedViewHolder
import io.crew.android.conversationexport.ConversationViewHolder.LoadingViewHolder
import app.addons.SortedItemCallback

internal class ConversationAdapter(val listener: ExportCallback) :
    RecyclerView.Adapter<BindingViewHolder>() {
    /**
     * Kept sorted by BaseViewItem; the SortedItemCallback gets this adapter so changes to the list
     * can reach the RecyclerView.
     */
    val items: SortedList<BaseViewItem> = SortedList(BaseViewItem::class.java, SortedItemCallback(this))

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        val item = items[position]
        // Each holder made by onCreateViewHolder implements ConversationViewHolder, and the view
        // type came from the item, so the item cast matches the holder.
        when (val viewHolder = holder as ConversationViewHolder) {
            is ConversationRowViewHolder -> viewHolder.bind(item as ConversationViewItem) {
                // Passes the clicked conversation id to the listener.
                listener.onResult(it)
            }
            is LoadingViewHolder -> viewHolder.bind()
            is LoadingFailedViewHolder -> viewHolder.setOnRetryClickListener { listener.onDone() }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // The view type is an enum ordinal from getItemViewType, so indexing values() gets the
        // same enum back.
        return when (BaseViewItem.ViewType.values()[viewType]) {
            BaseViewItem.ViewType.LOADING -> LoadingViewHolder(
                ViewItemConversationExportLoadingBinding.inflate(
                    layoutInflater,
                    parent,
                    false
                )
            )
            BaseViewItem.ViewType.LOADING_FAILED -> LoadingFailedViewHolder(
                ViewItemConversationExportLoadFailedBinding.inflate(
                    layoutInflater,
                    parent,
                    false
                )
            )
            BaseViewItem.ViewType.CONVERSATION -> ConversationRowViewHolder(
                ViewItemConversationExportConversationBinding.inflate(
                    layoutInflater,
                    parent,
                    false
                )
            )
        }
    }

    override fun getItemCount(): Int = items.size()

    /**
     * Uses the enum ordinal so onCreateViewHolder can map it back.
     */
    override fun getItemViewType(position: Int) = items[position].viewType.ordinal
}

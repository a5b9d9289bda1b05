/*
 * Shows a sorted recipient list made of a header row and user rows, and reports a tapped user's id
 * to the ReasonCallback. Callers fill the public items list, and the adapter reads it by position
 * for both view typing and binding.
 */
package io.crew.android.goldstar

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SortedList
import app.goldstar.databinding.GoldStarNoCoworkersItemBinding
import app.goldstar.databinding.GoldStarRecipientUserItemBinding
import app.addons.SortedItemCallback

/**
 * An adapter for the GoldStar recipient list.
 */
internal class RecipientAdapter(
    private val listener: ReasonCallback
) : RecyclerView.Adapter<RecipientViewHolder>() {

    val items = SortedList<RecipientViewItem>(RecipientViewItem::class.java, SortedItemCallback(this))

    /**
     * The numbers 0 and 1 must match the cases in onCreateViewHolder, which throws for any other
     * type.
     */
    override fun getItemViewType(position: Int) =
        when (items[position]) {
            is RecipientViewItem.HeaderItem -> 0
            is RecipientViewItem.UserItem -> 1
        }

    override fun onBindViewHolder(holder: RecipientViewHolder, position: Int) {
        val item = items[position]
        // The cast to UserItem holds because a UserViewHolder is only created for view type 1, and
        // only a UserItem yields that type. Header rows need no binding.
        when (holder) {
            is RecipientViewHolder.UserViewHolder -> holder.bind(item as RecipientViewItem.UserItem) { listener.onReasonSelected(it) }
            is RecipientViewHolder.HeaderViewHolder -> { }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) : RecipientViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            0 -> RecipientViewHolder.HeaderViewHolder(GoldStarNoCoworkersItemBinding.inflate(inflater, parent, false))
            1 -> RecipientViewHolder.UserViewHolder(GoldStarRecipientUserItemBinding.inflate(inflater, parent, false))
            else -> throw IllegalArgumentException("Unsupported view type : $viewType")
        }
    }

    override fun getItemCount(): Int = items.size()
}

/*
 * Feeds the at-mention suggestion list. submitItems replaces the held list and lets DiffUtil
 * report what changed, and each row is inflated from at_mention_list_item and bound through
 * AtMentionViewHolder.
 */
package com.garlelia.android.crew.ui.message

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.garlelia.android.crew.R
import app.chat.composer.AtMentionDiffCallback
import app.chat.composer.AtMentionUserViewItem
import app.databinding.AtMentionBaseBinding

internal class AtMentionListAdapter : RecyclerView.Adapter<AtMentionViewHolder>() {

    private val items = mutableListOf<AtMentionUserViewItem>()

    /**
     * Submits new items to the list.
     */
    fun submitItems(items: List<AtMentionUserViewItem>) {
        // The diff has to be computed before the held list is cleared, because the callback is
        // given this.items as the old list.
        val diff = DiffUtil.calculateDiff(
            AtMentionDiffCallback(
                this.items,
                items
            )
        )

        // Copy new items from outer given list
        this.items.clear()
        this.items.addAll(items.map { it.copy() })
        // Dispatching only after the new items are in place keeps getItemCount and
        // onBindViewHolder consistent with the reported changes.
        diff.dispatchUpdatesTo(this)
    }

    override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        viewType: Int
    ): AtMentionViewHolder {
        val layoutInflater = LayoutInflater.from(viewGroup.context)
        val itemBindings = DataBindingUtil.inflate<AtMentionBaseBinding>(
            layoutInflater,
            R.layout.at_mention_list_item,
            viewGroup,
            false
        )

        return AtMentionViewHolder(itemBindings)
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: AtMentionViewHolder, position: Int) {
        holder.bind(items[position])
    }
}

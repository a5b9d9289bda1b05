/*
 * Shows the assignment rows in a RecyclerView backed by a SortedList, which takes its order and
 * change notifications from SortedItemCallback. Each row's view type is its mode's ordinal. SINGLE
 * rows use the single-member layout with MemberViewHolder, and MULTI rows use the multi-member
 * layout with MembershipViewHolder. Taps reach the onClick callback, which is handed to each
 * holder when it is bound.
 */
package io.crew.calendar.assignment

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SortedList
import app.databinding4.UserRowBinding
import app.databinding4.UserSummaryBinding
import com.garlelia.android.crew.R
import app.addons.SortedItemCallback

internal class CalendarItemMembersAdapter(private val onClick: (String) -> Unit) : RecyclerView.Adapter<AssignmentViewHolder>() {
    private val items: SortedList<MembershipViewItem> =
        SortedList<MembershipViewItem>(MembershipViewItem::class.java, SortedItemCallback(this))

    public override fun getItemViewType(position: Int): Int {
        // onCreateViewHolder matches this same ordinal, so reordering the enum changes the values
        // but keeps both sides consistent.
        return this.items.get(position).mode.ordinal
    }

    public override fun getItemCount(): Int {
        return this.items.size()
    }

    public override fun onBindViewHolder(holder: AssignmentViewHolder, position: Int) {
        val viewItem = this.items.get(position)
        // Holders of any other type are left unbound.
        if (holder is MemberViewHolder) {
            holder.bind(viewItem, this.onClick)
        } else {
            if (holder is MembershipViewHolder) {
                holder.bind(viewItem, this.onClick)
            }
        }
    }

    public override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AssignmentViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            CalendarItemAssignmentMode.SINGLE.ordinal -> {
                val bindings: UserSummaryBinding = DataBindingUtil.inflate(inflater, R.layout.viewitem_single_member, parent, false)
                MemberViewHolder(bindings)
            }
            CalendarItemAssignmentMode.MULTI.ordinal -> {
                val bindings: UserRowBinding = DataBindingUtil.inflate(inflater, R.layout.viewitem_multi_member, parent, false)
                MembershipViewHolder(bindings)
            }
            else -> throw IllegalArgumentException("Unsupported item type: $viewType")
        }
    }

    public fun submitItems(viewItems: List<MembershipViewItem>) {
        // replaceAll swaps in the whole list and lets the SortedList send only the resulting
        // changes to the adapter.
        this.items.replaceAll(viewItems)
    }
}

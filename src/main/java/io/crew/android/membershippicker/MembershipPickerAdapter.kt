/*
 * Shows a sorted list of header and user rows. items is a SortedList whose callback is given this
 * adapter. getItemViewType maps Header to 0 and User to 1, and onCreateViewHolder inflates the
 * matching binding for those numbers. onBindViewHolder casts each item by holder type, so all
 * three methods must stay in step. Clicks on user rows go to listener.onEntitySelected.
 */
package io.crew.android.membershippicker

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SortedList
import app.membershippicker.databinding.ViewItemMembershipPickerHeaderBinding
import app.membershippicker.databinding.ViewItemMembershipPickerUserBinding
import app.addons.SortedItemCallback

internal class MembershipPickerAdapter(
    internal val listener: MembershipPickerEntityListener
) : RecyclerView.Adapter<MembershipPickerViewHolder<*>>() {
    internal val items = SortedList(PickerItem::class.java, SortedItemCallback(this))

    override fun getItemViewType(position: Int): Int {
        val item = items.get(position)
        return when (item) {
            is PickerItem.Header -> 0
            is PickerItem.User -> 1
        }
    }

    override fun onBindViewHolder(holder: MembershipPickerViewHolder<*>, position: Int) {
        val item = items.get(position)

        // These casts depend on the holder having been created for this position's view type. A
        // Header at a position whose holder is a UserViewHolder would throw ClassCastException.
        if (holder is MembershipPickerViewHolder.HeaderViewHolder)
            holder.bind(item as PickerItem.Header)
        else if (holder is MembershipPickerViewHolder.UserViewHolder) {
            holder.bind(item as PickerItem.User, listener::onEntitySelected)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MembershipPickerViewHolder<*> {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            0 -> {
                val itemBinding =
                    ViewItemMembershipPickerHeaderBinding.inflate(inflater, parent, false)

                MembershipPickerViewHolder.HeaderViewHolder(itemBinding)
            }
            1 -> {
                val itemBinding =
                    ViewItemMembershipPickerUserBinding.inflate(inflater, parent, false)
                MembershipPickerViewHolder.UserViewHolder(itemBinding)
            }
            else -> {
                // Any view type other than 0 or 1 means getItemViewType and this method have
                // drifted apart.
                throw IllegalArgumentException("Unhandled view type: $viewType")
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size()
    }
}

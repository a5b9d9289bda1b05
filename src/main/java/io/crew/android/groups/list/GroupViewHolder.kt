/*
 * View holders for the two row kinds in the group list, both built on the same GroupItemBinding
 * layout. The group holder fills its texts and click handlers on every bind. The new-group holder
 * sets up its fixed look once at creation, and its bind only sets the click handler.
 */
package io.crew.android.groups.list

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import databinding.GroupItemBinding
import com.garlelia.android.crew.R
import app.resources4.setGone

internal sealed class GroupViewHolder<T : ViewBinding>(
        internal val binding: T
) : RecyclerView.ViewHolder(binding.root) {

    internal class GroupItemViewHolder(inflater: LayoutInflater, group: ViewGroup?)
        : GroupViewHolder<GroupItemBinding>(GroupItemBinding.inflate(inflater, group, false)) {

        /**
         * Listeners are reassigned on every bind, so a recycled holder reports the id of the item
         * now shown rather than an earlier one.
         */
        fun bindGroup(
                item: GroupViewItem.Group,
                onClick: (String) -> Unit,
                onOptionsClick: (String) -> Unit
        ) = binding.run {
            title.setText(item.title)
            description.setText(item.description)
            icon.setText(item.icon)
            root.setOnClickListener { onClick(item.id) }
            options.setOnClickListener { onOptionsClick(item.id) }
        }
    }

    internal class NewGroupViewHolder(inflater: LayoutInflater, group: ViewGroup?)
        : GroupViewHolder<GroupItemBinding>(GroupItemBinding.inflate(inflater, group, false)) {

        /**
         * Done once, because this holder is only created for the NEW_GROUP view type and is never
         * rebound to a group row.
         */
        init {
            binding.description.setGone()
            binding.options.setGone()
            binding.title.setText(R.string.new_group)
            binding.icon.setText(R.string.crew_plus)
            binding.icon.backgroundTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(binding.root.context, R.color.action_gray))
        }

        fun bindAddNewGroup(item: GroupViewItem.AddNewGroup, onClick: (String) -> Unit) = binding.run {
            // Reports the organization id, not a group id, to the click callback.
            root.setOnClickListener { onClick(item.organizationId) }
        }
    }
}

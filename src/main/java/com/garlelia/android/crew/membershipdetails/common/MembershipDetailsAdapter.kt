/*
 * Binds each row of the view model's list to the layout its type names and turns taps into
 * MembershipAction posts. The view model supplies the count, view type and item for each position,
 * so no row can appear until it is set. onCreateViewHolder reads the view type as an ordinal of
 * MembershipDetailsViewItemType. Because views are recycled, each branch that uses the entry
 * layout sets the description visibility itself.
 */
package com.garlelia.android.crew.membershipdetails.common

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import app.databinding.CoworkerEntryBinding
import com.garlelia.android.crew.R

/**
 * Shows the rows of a membership details screen. The rows live in the adapter view model's sorted
 * list (see [BaseMembershipDetailsAdapterViewModel]); a tap on a row posts a [MembershipAction] to
 * [actions], which the fragment and the adapter view model observe.
 */
class MembershipDetailsAdapter(
    private val actions: MutableLiveData<MembershipAction>,
    private val currentUserId: String
) : RecyclerView.Adapter<MembershipDetailsAdapter.ViewHolder>() {

    /** Set once the adapter view model that holds the rows exists; no rows are shown before. */
    var viewModel: BaseMembershipDetailsAdapterViewModel? = null
        set(value) {
            field = value
            // The whole list is refreshed because the row count changes from zero, or to another
            // model's count, with no finer change to report.
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int = viewModel?.itemCount ?: 0

    /**
     * The !! holds because getItemCount returns 0 while viewModel is null, so RecyclerView asks
     * for no positions until then.
     */
    override fun getItemViewType(position: Int): Int = viewModel!!.getItemViewType(position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // viewType is used as an index into values(), so getItemViewType must return ordinals of
        // this enum. Each type carries the layout to inflate.
        val type = MembershipDetailsViewItem.MembershipDetailsViewItemType.values()[viewType]
        val view = LayoutInflater.from(parent.context).inflate(type.layoutId, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(viewModel!!.getItem(position))
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        fun bind(item: MembershipDetailsViewItem) {
            when (item) {
                is MembershipDetailsViewItem.MemberViewItem -> {
                    // Layouts without the entry's name view give null, and the row is left
                    // unbound, because view binding's bind throws when a required view is missing.
                    val binding = entryBinding() ?: return
                    val user = item.user
                    binding.nameText.text = user?.profile?.fullName ?: ""
                    binding.descriptionText.text = item.description ?: ""
                    // Visibility is set both ways because the view may come from a recycled row
                    // that hid the description.
                    binding.descriptionText.visibility =
                        if (item.description.isNullOrEmpty()) View.GONE else View.VISIBLE
                    // The id is captured at bind time, and a row whose user has no id posts
                    // nothing when tapped.
                    val memberId = user?.id
                    binding.root.setOnClickListener {
                        if (memberId != null) {
                            actions.value = MembershipAction.OpenProfileAction(memberId)
                        }
                    }
                    binding.optionsAction.setOnClickListener {
                        if (memberId != null) {
                            val name = user?.profile?.fullName
                            // The row's member is compared with currentUserId. With currentUserId
                            // u1, the u1 row posts ShowSelfOptions and every other row posts
                            // ShowMemberOptions.
                            actions.value = if (memberId == currentUserId) {
                                MembershipAction.ShowSelfOptions(memberId, name)
                            } else {
                                MembershipAction.ShowMemberOptions(memberId, name)
                            }
                        }
                    }
                }
                is MembershipDetailsViewItem.GroupViewItem -> {
                    val binding = entryBinding() ?: return
                    binding.nameText.text = item.group?.name ?: ""
                    binding.descriptionText.visibility = View.GONE
                    val groupId = item.group?.id
                    binding.root.setOnClickListener {
                        if (groupId != null) {
                            actions.value = MembershipAction.OpenGroupDetailsAction(groupId)
                        }
                    }
                }
                is MembershipDetailsViewItem.OrgViewItem -> {
                    val binding = entryBinding() ?: return
                    binding.nameText.text = item.organization?.name ?: ""
                    binding.descriptionText.visibility = View.GONE
                    // Removes a listener left by a recycled member or group row, so the
                    // organization row does not react to taps.
                    binding.root.setOnClickListener(null)
                }
                is MembershipDetailsViewItem.AddMemberViewItem -> {
                    val binding = entryBinding() ?: return
                    binding.nameText.setText(R.string.add_members)
                    binding.descriptionText.visibility = View.GONE
                    binding.root.setOnClickListener {
                        actions.value = MembershipAction.AddMembersAction
                    }
                }
                is MembershipDetailsViewItem.InviteViewItem -> {
                    val binding = entryBinding() ?: return
                    binding.nameText.setText(R.string.add_coworkers)
                    binding.descriptionText.visibility = View.GONE
                    binding.root.setOnClickListener {
                        actions.value = MembershipAction.AddPeopleAction
                    }
                }
                is MembershipDetailsViewItem.ConversationHeaderViewItem -> {
                    // Header and mute rows set the listener on itemView directly and need no entry
                    // binding.
                    itemView.setOnClickListener {
                        actions.value = MembershipAction.StartRenameAction
                    }
                }
                is MembershipDetailsViewItem.GroupHeaderViewItem -> {
                    // A group without an id gives a header that posts nothing when tapped.
                    val groupId = item.group.id
                    itemView.setOnClickListener {
                        if (groupId != null) {
                            actions.value = MembershipAction.RequestRenameAction(groupId)
                        }
                    }
                }
                is MembershipDetailsViewItem.MuteViewItem -> {
                    // While muted this ends the mute; otherwise the view model asks for the mute
                    // period.
                    itemView.setOnClickListener {
                        actions.value = MembershipAction.CancelMute
                    }
                }
            }
        }

        /**
         * Looks for the entry's name view first, so a layout without it gives null instead of a
         * binding.
         */
        private fun entryBinding(): CoworkerEntryBinding? =
            if (itemView.findViewById<TextView>(R.id.coworker_entry_name_text) != null) {
                CoworkerEntryBinding.bind(itemView)
            } else {
                null
            }
    }
}

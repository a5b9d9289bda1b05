/*
 * Shows coworker rows in a `RecyclerView`, keeping them in a `SortedList` that `replaceItems`
 * refills. `getItemViewType` exposes each item's type as an enum ordinal. `onCreateViewHolder`
 * turns that ordinal back into a `CoworkerViewItemType` and inflates one layout per holder kind.
 * `onBindViewHolder` casts the item at that position to the model its holder expects and routes
 * each click to a `CoworkerViewActions` method. Several item types share a holder: five
 * add-coworker options share the generic row, and three headers share the text holder.
 */
package io.crew.home.inbox

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SortedList
import app.resources4.inflateBinding
import com.garlelia.android.crew.R
import app.addons.SortedItemCallback

internal class CoworkerListAdapter(val listener: CoworkerViewActions) :
    RecyclerView.Adapter<InboxViewHolder>() {

    /**
     * Ordering, identity and change notifications come from the `SortedList.Callback` contract,
     * implemented here by `SortedItemCallback`, which is handed this adapter.
     */
    private val viewItems = SortedList<CoworkerViewItem>(
        CoworkerViewItem::class.java,
        SortedItemCallback(this)
    )

    override fun onBindViewHolder(holder: InboxViewHolder, position: Int) {

        // The holder was created for this item's type, so each cast below holds only while every
        // type maps to the matching holder. A mismatch throws `ClassCastException`.
        val item = viewItems[position]

        when (holder) {
            is InboxViewHolder.ItemViewHolder -> {
                // Each user-row callback receives the clicked user and hands it to a different
                // listener method.
                holder.bind(
                    item = item as CoworkerViewItem.User,
                    onItemClick = { user -> listener.showTitle(user) },
                    onAvatarClick = { user -> listener.showError(user) },
                    onOptionsClick = { user -> listener.showToast(user) }
                )
            }

            is InboxViewHolder.NumberBadgeHolder -> {
                holder.bind(
                    item = item as CoworkerViewItem.Groups,
                    onClick = { listener.hideEmptyState() }
                )
            }

            is InboxViewHolder.TextHolder -> {
                holder.bind(
                    item = item as CoworkerViewItem.Header
                )
            }

            is InboxViewHolder.ClickHolder -> {
                holder.bind(
                    item = item as CoworkerViewItem.ZaldaNix,
                    onClick = { listener.showInviteDialog() }
                )
            }

            is InboxViewHolder.CountBadgeHolder -> {
                holder.bind(
                    item = item as CoworkerViewItem.LeaderBoard,
                    onClick = { listener.dismissDialog() }
                )
            }

            is InboxViewHolder.ColorHolder -> {
                holder.bind(
                    item = item as CoworkerViewItem.PendingUser,
                    onOptionsClick = { user -> listener.navigateTo(user) }
                )
            }

            is InboxViewHolder.DescriptionHolder -> holder.bind(
                item = item as CoworkerViewItem.GenericResourceRow,
                onClick = {
                    when (item) {
                        is CoworkerViewItem.AddFromAddressBook -> listener.showLoading()
                        is CoworkerViewItem.AddWithPhoneNumber -> listener.onRefreshComplete()
                        is CoworkerViewItem.ShareJoinLink -> listener.setRefreshing(item.isEnabled)
                        is CoworkerViewItem.AddUserQrCode -> listener.setSearchVisible(item.isEnabled)
                    }
                }
            )

            is InboxViewHolder.ActionHolder -> {
                holder.bind(
                    item = item as CoworkerViewItem.InvitesRemaining,
                    onClick = { listener.showEmptyState() }
                )
            }

            is InboxViewHolder.LinkHolder -> {
                holder.bind(
                    item = item as CoworkerViewItem.LinkEmployees,
                    onClick = { listener.hideLoading() }
                )
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InboxViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // This reverses the ordinal produced by `getItemViewType`. Reordering the enum is harmless
        // within a run, but a `viewType` outside its range throws.
        val viewItemType = CoworkerViewItemType.values()[viewType]

        // The `when` is exhaustive over the enum, so a new item type must be given a holder and
        // layout here.
        return when (viewItemType) {
            CoworkerViewItemType.LINK_EMPLOYEES -> InboxViewHolder.LinkHolder(
                R.layout.view_item_coworker_link_employees.inflateBinding(
                    layoutInflater,
                    parent
                )
            )

            CoworkerViewItemType.INVITES_REMAINING -> InboxViewHolder.ActionHolder(
                R.layout.view_item_coworker_invites_remaining.inflateBinding(
                    layoutInflater,
                    parent
                )
            )

            // These five types share the generic row layout and are told apart only at bind time.
            CoworkerViewItemType.ADD_COWORKER_OPTION_A,
            CoworkerViewItemType.ADD_COWORKER_OPTION_B,
            CoworkerViewItemType.ADD_COWORKER_OPTION_C,
            CoworkerViewItemType.ADD_COWORKER_OPTION_D,
            CoworkerViewItemType.ADD_COWORKER_OPTION_E -> InboxViewHolder.DescriptionHolder(
                R.layout.view_item_coworker_generic_row.inflateBinding(
                    layoutInflater,
                    parent
                )
            )

            CoworkerViewItemType.PENDING_USER -> InboxViewHolder.ColorHolder(
                R.layout.view_item_coworker_pending_user.inflateBinding(
                    layoutInflater,
                    parent
                )
            )

            // All three header types use the same text layout.
            CoworkerViewItemType.ADD_COWORKER_HEADER,
            CoworkerViewItemType.PENDING_HEADER,
            CoworkerViewItemType.TEAM_HEADER -> InboxViewHolder.TextHolder(
                R.layout.view_item_coworker_header.inflateBinding(
                    layoutInflater,
                    parent
                )
            )

            CoworkerViewItemType.GROUPS -> InboxViewHolder.NumberBadgeHolder(
                R.layout.view_item_coworker_groups.inflateBinding(
                    layoutInflater,
                    parent
                )
            )

            CoworkerViewItemType.USER -> InboxViewHolder.ItemViewHolder(
                R.layout.view_item_coworker_user.inflateBinding(
                    layoutInflater,
                    parent
                )
            )

            CoworkerViewItemType.TEAM_RESOURCES -> InboxViewHolder.ClickHolder(
                R.layout.view_item_coworker_team_resources.inflateBinding(
                    layoutInflater,
                    parent
                )
            )

            CoworkerViewItemType.LEADERBOARD -> InboxViewHolder.CountBadgeHolder(
                R.layout.view_item_coworker_leaderboard.inflateBinding(
                    layoutInflater,
                    parent
                )
            )
        }
    }

    fun replaceItems(viewItems: List<CoworkerViewItem>) {
        // `SortedList.replaceAll` sorts the incoming items itself, so callers need not pass them
        // in display order.
        this.viewItems.replaceAll(viewItems)
    }

    override fun getItemCount() = viewItems.size()

    /**
     * The enum ordinal doubles as the `RecyclerView` view type and must stay in step with
     * `onCreateViewHolder`.
     */
    override fun getItemViewType(position: Int) = viewItems[position].type.ordinal
}

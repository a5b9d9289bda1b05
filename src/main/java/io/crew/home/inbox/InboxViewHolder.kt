/*
 * Binds rows of coworker view items: each holder subclass wraps one generated view binding, fills
 * its views from one CoworkerViewItem subtype, and sets click listeners that call back either with
 * no argument or with a user id. The sealed base passes the binding's root to
 * RecyclerView.ViewHolder and keeps that root's context for resource lookups such as text colors.
 * Because holders are recycled, each bind sets the views it touches and calls setOnClickListener
 * again, which replaces the listener left from the previous item, so a tap reports the item bound
 * last.
 */
package io.crew.home.inbox

import android.content.Context
import android.graphics.PorterDuff
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.resources4.booleanToVisible
import app.resources4.setGone
import app.resources4.setVisible
import app.resources4.stringToVisibility
import app.avatar.bindAvatar
import app.resources4.toVisible
import app.resources4.toVisibility
import app.databinding2.AvatarDetailsBindingBase
import app.databinding2.GroupItemBinding
import app.databinding2.ImageRowBase
import app.databinding2.InboxActionItemBinding
import app.databinding2.InboxBadgeItemBinding
import app.databinding2.ProfileRowBase
import app.databinding.SingleTextBinding
import app.databinding2.TitleIconTextBinding
import app.databinding2.TitleVerifyBase

sealed class InboxViewHolder(viewBinding: ViewBinding) :
    RecyclerView.ViewHolder(viewBinding.root) {

    /**
     * Context of the bound view, used to resolve resources such as colors.
     */
    val context: Context = viewBinding.root.context

    class TextHolder(
        private val bindings: SingleTextBinding
    ) : InboxViewHolder(bindings) {

        fun bind(item: CoworkerViewItem.Header) {
            // titleRes is a string resource id, resolved by setText(Int) on each bind.
            bindings.text.setText(item.titleRes)
        }
    }

    class DescriptionHolder(
        private val bindings: TitleIconTextBinding
    ) : InboxViewHolder(bindings) {

        fun bind(item: CoworkerViewItem.GenericResourceRow, onClick: () -> Unit,) {

            bindings.title.text = item.title
            bindings.icon.setText(item.value)

            // A null description hides the view; a non-null one sets the text and shows it, so a
            // recycled row does not keep the previous item's description.
            item.description?.run {
                bindings.description.text = this
                bindings.description.setVisible()
            } ?: bindings.description.setGone()

            bindings.root.setOnClickListener { _ ->
                onClick()
            }
        }
    }

    class NumberBadgeHolder(
        private val bindings: GroupItemBinding
    ) : InboxViewHolder(bindings) {

        fun bind(
            item: CoworkerViewItem.Groups,
            onClick: () -> Unit,
        ) {
            // Only a positive count is shown: 4 gives "4", while 0 or a negative count clears the
            // text rather than showing "0". The else branch also clears a count left by a recycled
            // row.
            if (item.count > 0) {
                bindings.count.text = item.count.toString()
            } else {
                bindings.count.text = ""
            }
            bindings.root.setOnClickListener { _ ->
                onClick()
            }
        }
    }

    class ClickHolder(
        private val bindings: ImageRowBase
    ) : InboxViewHolder(bindings) {

        fun bind(
            item: CoworkerViewItem.ZaldaNix,
            onClick: () -> Unit,
        ) {
            // Taps are taken on the container layout, not on the root view.
            bindings.containerLayout.setOnClickListener {
                onClick()
            }
        }
    }

    class ColorHolder(
        private val bindings: ProfileRowBase
    ) : InboxViewHolder(bindings) {

        fun bind(
            item: CoworkerViewItem.PendingUser,
            onOptionsClick: (String) -> Unit,
        ) {
            bindings.invitedText.text = item.invited
            bindings.nameText.text = item.name
            bindings.subtitleText.text = item.status
            // The avatar background is tinted with the item's color; SRC_ATOP paints the color
            // only where the drawable already has pixels, so the shape's outline is kept, and the
            // tinted drawable is set back as the background.
            val bg = bindings.avatarText.background
            bg.setColorFilter(item.color, PorterDuff.Mode.SRC_ATOP)
            ViewCompat.setBackground(bindings.avatarText, bg)
            // Only the status text opens the options, passing the pending user's id.
            bindings.statusText.setOnClickListener {
                onOptionsClick(item.userId)
            }
        }
    }

    class ActionHolder(
        private val bindings: InboxActionItemBinding
    ) : InboxViewHolder(bindings) {

        fun bind(
            item: CoworkerViewItem.InvitesRemaining,
            onClick: () -> Unit,
        ) {
            bindings.title.text = item.title
            bindings.description.text = item.description

            // Only the action view reports taps; title and description take none.
            bindings.action.setOnClickListener {
                onClick()
            }
        }
    }

    class CountBadgeHolder(
        private val bindings: InboxBadgeItemBinding
    ) : InboxViewHolder(bindings) {

        fun bind(
            item: CoworkerViewItem.LeaderBoard,
            onClick: () -> Unit,
        ) {
            // A null count gives null text, which empties the badge; a count of 12 shows "12".
            bindings.count.text = item.count?.toString()

            bindings.root.setOnClickListener {
                onClick()
            }
        }
    }

    class LinkHolder(
        private val bindings: TitleVerifyBase
    ) : InboxViewHolder(bindings) {

        fun bind(
            item: CoworkerViewItem.LinkEmployees,
            onClick: () -> Unit,
        ) {
            bindings.titleText.text = item.title

            // Only the verify button reports taps for this row.
            bindings.verifyButton.setOnClickListener {
                onClick()
            }
        }
    }

    class ItemViewHolder(
        private val bindings: AvatarDetailsBindingBase
    ) : InboxViewHolder(bindings) {

        fun bind(
            item: CoworkerViewItem.User,
            onItemClick: (avatarId: String) -> Unit,
            onAvatarClick: (avatarId: String) -> Unit,
            onOptionsClick: (avatarId: String) -> Unit
        ) {
            bindings.name.text = item.name
            bindings.details.text = item.description
            bindings.details.visibility = item.description.toVisibility()

            bindings.lastSeen.visibility = item.lastSeen.toVisibility()
            bindings.lastSeen.text = item.lastSeen
            // lastSeenTextColor is a color resource id, resolved through the holder's context on
            // every bind.
            bindings.lastSeen.setTextColor(context.getColor(item.lastSeenTextColor))

            bindings.onlineIndicator.visibility = item.isOnline.toVisible()

            bindings.avatarImage.bindAvatar(item.avatarProfile)

            // All three callbacks receive avatarProfile.userId, so callers can tell the tapped target
            // only by which callback fires.
            bindings.root.setOnClickListener {
                onItemClick(item.avatarProfile.userId)
            }
            bindings.avatarImage.setOnClickListener {
                onAvatarClick(item.avatarProfile.userId)
            }
            bindings.options.setOnClickListener {
                onOptionsClick(item.avatarProfile.userId)
            }
            bindings.options.visibility = item.hasOptions.toVisible()
        }
    }
}

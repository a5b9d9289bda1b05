/*
 * Fills one assigned-member row with the avatar and its progress ring, name, status, position,
 * info button and visiting badge. Each of the three click targets passes the member's user id to
 * its own callback.
 */
package io.crew.calendar.detail

import android.view.ViewGroup
import app.avatar.mediumProfile
import app.databinding4.MembershipBinding
import app.model.fullNameOrEmpty
import app.resources4.toVisible
import app.resources4.toVisibility
import calendar.applyProgressTint
import calendar.detail.viewitem.AssignedMemberViewItem

internal class MembershipViewHolder(private val bindings: MembershipBinding) :
  BaseViewHolder(bindings) {

  fun bind(item: AssignedMemberViewItem,
           onClick: (userId: String) -> Unit,
           onInfoButtonClick: (userId: String) -> Unit,
           onAvatarClick: (userId: String) -> Unit) = bindings.run {
    val user = item.user

    avatarWithProgress.avatarImage.setDisplayableUser(
      user.mediumProfile())
    (avatarWithProgress.root as? ViewGroup)?.let {
      it.applyProgressTint(item.percent)
    }
    // The bar uses clampedPercent, while the tint above uses the raw percent.
    avatarWithProgress.progressBar.progress =
      item.clampedPercent
    nameView.text = user.fullNameOrEmpty
    statusView.text = item.statusText
    positionView.text = item.position

    infoButton.visibility = item.isExternal.toVisible()

    statusView.visibility = item.statusText.toVisibility()
    positionView.visibility = item.position.toVisibility()
    visitingBadge.visibility = item.isVisiting.toVisible()

    // Read once and captured by all three listeners; binding the holder again replaces every
    // listener.
    val id = user.id
    root.setOnClickListener { onClick(id) }
    infoButton.setOnClickListener { onInfoButtonClick(id) }
    avatarWithProgress.root.setOnClickListener { onAvatarClick(id) }
  }
}

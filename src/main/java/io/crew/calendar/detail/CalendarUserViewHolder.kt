/*
 * Binds one time-off member row: avatar, progress tint and value, name and status labels. It also
 * wires two separate click targets, and both report the member's user id to the caller.
 */
package io.crew.calendar.detail

import android.view.ViewGroup
import app.avatar.mediumProfile
import app.databinding4.ShiftSummaryBinding
import app.model.fullNameOrEmpty
import calendar.applyProgressTint
import calendar.detail.viewitem.TimeOffMemberViewItem

class CalendarUserViewHolder(private val bindings: ShiftSummaryBinding) : BaseViewHolder(bindings) {

    fun bind(item: TimeOffMemberViewItem,
             onClick: (String) -> Unit,
             onAvatarClick: (String) -> Unit) {
        // Create a new display profile for the user
        val userId = item.user.id
        val profile = item.user.mediumProfile()
        // Bind the user
        bindings.avatarWithProgress.avatarImage.setDisplayableUser(profile)

        // Apply tinting
        val containerView = bindings.avatarWithProgress.root as? ViewGroup
        // Tinting uses the raw percent while the bar below uses clampedPercent. Tinting is skipped
        // when the avatar root is not a ViewGroup.
        containerView?.let { it.applyProgressTint(item.percent) }
        // Bind the progress
        bindings.avatarWithProgress.progressBar.progress = item.clampedPercent
        // Bind the labels
        bindings.nameView.text = item.user.fullNameOrEmpty
        bindings.statusView.text = item.statusText
        // Bind the click listener
        bindings.root.setOnClickListener {
            onClick.invoke(userId)
        }
        // A click listener on the avatar consumes taps on it, so avatar taps reach onAvatarClick
        // and not the row's onClick.
        bindings.avatarWithProgress.root.setOnClickListener {
            onAvatarClick.invoke(userId)
        }
    }

}

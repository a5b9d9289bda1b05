/*
 * Binds a meeting member row: the avatar comes from emptyProfile of the user, the name is the full
 * name or an empty string, and the position field shows the item's statusText. Row and avatar taps
 * report the same user id to separate callbacks.
 */
package io.crew.calendar.detail

import app.avatar.emptyProfile
import app.databinding4.UserBinding
import app.model.fullNameOrEmpty
import calendar.detail.viewitem.MeetingMemberViewItem

open class UserViewHolder(private val bindings: UserBinding) : BaseViewHolder(bindings) {

    fun bind(
        item: MeetingMemberViewItem,
        onClick: (String) -> Unit,
        onAvatarClick: (String) -> Unit
    ) {
        val user = item.user

        bindings.avatar.setDisplayableUser(user.emptyProfile())
        bindings.name.setText(user.fullNameOrEmpty)
        bindings.position.setText(item.statusText)
        val userId = user.id

        bindings.root.setOnClickListener { onClick(userId) }
        bindings.avatar.setOnClickListener { onAvatarClick(userId) }
    }
}

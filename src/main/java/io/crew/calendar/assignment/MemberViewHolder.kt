/*
 * Fills one member row with avatar, full name or empty text, and position, and reports the
 * member's user id on tap.
 */
package io.crew.calendar.assignment

import app.avatar.emptyProfile
import app.databinding4.UserSummaryBinding
import app.model.fullNameOrEmpty

internal class MemberViewHolder(private val bindings: UserSummaryBinding) :
    AssignmentViewHolder(bindings.root) {
    fun bind(item: MembershipViewItem, onClick: (userId: String) -> Unit) {
        bindings.avatar.setDisplayableUser(item.user.emptyProfile())
        bindings.userName.text = item.user.fullNameOrEmpty
        bindings.userPosition.text = item.position
        // The listener is replaced on every bind, so a recycled row reports its current member.
        bindings.root.setOnClickListener { onClick(item.user.id) }
    }
}

/*
 * Binds one MembershipViewItem into a user row: avatar, full name, optional position and location
 * lines, and the checkbox state. A click anywhere on the row reports the user's id to the caller.
 */
package io.crew.calendar.assignment

import android.view.View
import app.avatar.emptyProfile
import app.databinding4.UserRowBinding
import app.model.fullNameOrEmpty

/** Simple avatar, name, checkbox view holder */
class MembershipViewHolder(
    private val bindings: UserRowBinding
) : AssignmentViewHolder(bindings.root) {

    fun bind(item: MembershipViewItem, onClick: (String) -> Unit) {
        bindings.avatar.setDisplayableUser(item.user.emptyProfile())
        bindings.userName.text = item.user.fullNameOrEmpty

        // Visibility is set in both branches because holders are recycled, so a row reused from a
        // user with a position would otherwise keep showing it. Null and empty both hide the line.
        if (!item.position.isNullOrEmpty()) {
            bindings.userPosition.visibility = View.VISIBLE
            bindings.userPosition.text = item.position
        } else {
            bindings.userPosition.visibility = View.GONE
        }

        if (!item.location.isNullOrEmpty()) {
            bindings.userLocation.visibility = View.VISIBLE
            bindings.userLocation.text = item.location
        } else {
            bindings.userLocation.visibility = View.GONE
        }

        // The checkbox only mirrors isChecked. A click passes the user id to onClick and does not
        // change the checkbox here.
        bindings.checkbox.isChecked = item.isChecked

        bindings.root.setOnClickListener { onClick(item.user.id) }
    }
}

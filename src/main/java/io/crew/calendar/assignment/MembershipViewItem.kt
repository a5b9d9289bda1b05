/*
 * Immutable row model for the membership list. Identity and content checks both use full
 * data-class equality, so any changed field counts as a different item.
 */
package io.crew.calendar.assignment

import app.model.User
import app.model.fullNameOrEmpty
import app.addons.Orderable

data class MembershipViewItem(
    val mode: CalendarItemAssignmentMode,
    val user: User,
    val position: String?,
    val location: String?,
    val isChecked: Boolean): Orderable<MembershipViewItem> {

    override fun isSameItem(another: MembershipViewItem) =
        this == another

    override fun hasSameContents(another: MembershipViewItem) =
        this == another

    /**
     * Compares other to this, so sorting gives descending full-name order, e.g. "Zoe" sorts before
     * "Adam".
     */
    override fun compareTo(other: MembershipViewItem): Int =
        other.user.fullNameOrEmpty.compareTo(user.fullNameOrEmpty)
}

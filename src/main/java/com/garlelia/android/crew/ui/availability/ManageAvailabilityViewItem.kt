/*
 * Defines the rows of the availability management list and how they sort and diff. A row's type
 * sets its position first through primarySortOrder. Rows with an equal order fall back to
 * compareSecondary, which only user rows override, to sort by full name. isSameItem and
 * hasSameContents decide whether two rows are the same entry and whether its shown content
 * changed.
 */
package com.garlelia.android.crew.ui.availability

import app.membership.TeamMembership
import app.model.User
import app.model.fullNameOrEmpty
import availability.Availability
import com.garlelia.android.crew.R
import app.addons.Orderable

sealed class ManageAvailabilityViewItem(val type: ManageAvailabilityViewItemType) :
    Orderable<ManageAvailabilityViewItem> {
    /**
     * A PENDING_USER row (order 0) sorts before an APPROVED_USER row (order 1) whatever the names,
     * and two APPROVED_USER rows compare by name. Each type has its own primarySortOrder, so
     * compareSecondary runs only for two rows of the same type.
     */
    override fun compareTo(other: ManageAvailabilityViewItem): Int =
        if (type.primarySortOrder == other.type.primarySortOrder) {
            compareSecondary(other)
        } else {
            type.primarySortOrder.compareTo(other.type.primarySortOrder)
        }

    /**
     * Identity rests on the type alone, so any two rows of one type match here.
     */
    override fun isSameItem(another: ManageAvailabilityViewItem): Boolean =
        type == another.type

    /**
     * Returning zero leaves rows of the same non-user type in equal order.
     */
    open fun compareSecondary(other: ManageAvailabilityViewItem): Int = 0

    /**
     * A pending row has no otherAvailability, so null is passed for it.
     */
    class PendingUserViewItem(
        availability: Availability,
        user: User,
        membership: TeamMembership,
        otherUser: User?
    ) : UserViewItem(
        availability,
        user,
        membership,
        null,
        otherUser,
        ManageAvailabilityViewItemType.PENDING_USER
    )

    class ApprovedUserViewItem(
        availability: Availability,
        user: User,
        membership: TeamMembership,
        otherAvailability: Availability?,
        otherUser: User?
    ) : UserViewItem(
        availability,
        user,
        membership,
        otherAvailability,
        otherUser,
        ManageAvailabilityViewItemType.APPROVED_USER
    )

    class EmptyStateViewItem : ManageAvailabilityViewItem(ManageAvailabilityViewItemType.EMPTY_STATE) {
        /**
         * These classes don't override equals, so this is reference equality and only the same
         * instance counts as unchanged.
         */
        override fun hasSameContents(another: ManageAvailabilityViewItem): Boolean =
            this == another
    }

    class EmptyUpsellViewItem : ManageAvailabilityViewItem(ManageAvailabilityViewItemType.EMPTY_UPSELL_STATE) {
        override fun hasSameContents(another: ManageAvailabilityViewItem): Boolean =
            this == another
    }

    class UpsellViewItem : ManageAvailabilityViewItem(ManageAvailabilityViewItemType.UPSELL) {
        override fun hasSameContents(another: ManageAvailabilityViewItem): Boolean =
            this == another
    }

    class RequestedAvailabilityViewItem : ManageAvailabilityViewItem(ManageAvailabilityViewItemType.REQUESTED_AVAILABILITY) {
        override fun hasSameContents(another: ManageAvailabilityViewItem): Boolean =
            this == another
    }

    class YourAvailabilityViewItem : ManageAvailabilityViewItem(ManageAvailabilityViewItemType.YOUR_AVAILABILITY) {
        override fun hasSameContents(another: ManageAvailabilityViewItem): Boolean =
            this == another
    }

    abstract class UserViewItem(
        val availability: Availability,
        val user: User,
        val membership: TeamMembership,
        val otherAvailability: Availability?,
        val otherUser: User?,
        viewModelType: ManageAvailabilityViewItemType,
    ) : ManageAvailabilityViewItem(viewModelType) {

        override fun compareSecondary(other: ManageAvailabilityViewItem): Int {
            // compareTo reaches this only for two rows of the same user type, so other is a
            // UserViewItem there.
            if (other !is UserViewItem) throw IllegalArgumentException("Should not happen")
            return user.fullNameOrEmpty
                .compareTo(other.user.fullNameOrEmpty)
        }

        override fun hasSameContents(another: ManageAvailabilityViewItem): Boolean {
            if (another !is UserViewItem) throw IllegalArgumentException("Should not happen")
            // Only availability is compared. A change to user, membership or the other fields is
            // not seen as a content change.
            return availability == another.availability
        }
    }


    /**
     * layoutId picks each row's layout, and both user types share one. alternateSortOrder puts the
     * empty, upsell, requested and own-availability rows first (0 to 4) and the user rows last (5
     * and 6).
     */
    enum class ManageAvailabilityViewItemType(
        val layoutId: Int,
        val primarySortOrder: Int,
        val alternateSortOrder: Int
    ) {
        PENDING_USER(R.layout.user_availability_pending_user_view_item, 0, 5),
        APPROVED_USER(R.layout.user_availability_pending_user_view_item, 1, 6),
        EMPTY_STATE(R.layout.pending_availability_empty_state_entry, 2, 0),
        EMPTY_UPSELL_STATE(R.layout.availability_upsell_empty_state_entry, 3, 1),
        UPSELL(R.layout.user_availability_upsell_view_item, 4, 2),
        REQUESTED_AVAILABILITY(R.layout.user_availability_requested_availability_view_item, 5, 3),
        YOUR_AVAILABILITY(R.layout.user_availability_your_availability_view_item, 6, 4)
    }
}

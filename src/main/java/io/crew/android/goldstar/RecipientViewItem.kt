/*
 * Defines the header and user rows of the recipient list, along with their ordering and identity
 * rules.
 */
package io.crew.android.goldstar

import io.crew.extendedui.avatar.AvatarEntity
import app.addons.Orderable

/**
 * View items for the GoldStar recipient list.
 */
internal sealed interface RecipientViewItem : Orderable<RecipientViewItem> {
    data class UserItem(
        val userId: String,
        val userName: String,
        val avatar: AvatarEntity
    ) : RecipientViewItem {

        /**
         * Users sort by String.compareTo on names, which is case-sensitive: "Bob" sorts before
         * "alice" because 'B' is 66 and 'a' is 97. Against the header it reports 0.
         */
        override fun compareTo(other: RecipientViewItem) =
        when (other) {
            is UserItem -> userName.compareTo(other.userName)
            else -> 0
        }

        /**
         * Users match by userId alone. For any other kind it falls back to equality, which is
         * false against HeaderItem.
         */
        override fun isSameItem(another: RecipientViewItem): Boolean {
            return (another as? UserItem)?.let { userId == it.userId } ?: (this == another)
        }

        override fun hasSameContents(another: RecipientViewItem) =
            this == another

        override fun toString(): String {
            return "User(id=$userId, name=$userName, avatar=$avatar)"
        }
    }

    object HeaderItem : RecipientViewItem {
        override fun compareTo(other: RecipientViewItem) = 0

        override fun isSameItem(another: RecipientViewItem) = true

        override fun hasSameContents(another: RecipientViewItem) = true
    }
}

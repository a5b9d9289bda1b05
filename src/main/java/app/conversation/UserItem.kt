/*
 * Pairs a User with a selected flag and never changes either. Equality, hashCode and key depend
 * only on the user, while hasSameContents also compares the flag. As a result, toggling selection
 * gives the same item with changed contents. The header is a placeholder user with a reserved id
 * that sorts ahead of all users.
 */
package app.conversation

import android.text.TextUtils
import app.model.User
import app.model.emptyUser
import app.model.fullNameOrEmpty
import org.apache.commons.lang3.ObjectUtils
import app.addons.SortableItem

class UserItem(private val user: User, private val selected: Boolean) : SortableItem<UserItem> {

    override fun getValue(): User {
        return user
    }

    override fun withValue(user: User): UserItem {
        return UserItem(user, selected)
    }

    /**
     * Returns this same instance when the flag already matches, so no new object is made.
     */
    fun withSelected(selected: Boolean): UserItem {
        return if (selected == this.selected) this else UserItem(user, selected)
    }

    override fun getKey(): String? {
        return user.id
    }

    override fun hasSameContents(another: UserItem): Boolean {
        return if (this === another) {
            true
        } else ObjectUtils.equals(user, another.value) && (selected == another.isSelected)
    }

    override fun isSameItem(another: UserItem): Boolean {
        return TextUtils.equals(key, another.key)
    }

    /**
     * Ignores the flag: an item for user U equals another for U whether selected or not.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        return if (other !is UserItem) {
            false
        } else user.equals(other.user)

    }

    override fun hashCode(): Int {
        return user.hashCode()
    }

    /**
     * A header sorts before any user, and two headers compare equal. Users are ordered by full
     * name with String.compareTo, which is case-sensitive, so "Zed" sorts before "bob".
     */
    override fun compareTo(other: UserItem): Int {
        val isHeader = isHeader
        val otherHeader = other.isHeader
        if (isHeader) {
            return if (otherHeader) {
                0
            } else {
                -1
            }
        } else if (otherHeader) {
            return 1
        }
        val myName = user.fullNameOrEmpty
        val otherName = other.value?.fullNameOrEmpty
        return myName.compareTo(otherName ?: "")
    }

    val isSelected: Boolean
        get() = selected

    val isHeader: Boolean
        get() = TextUtils.equals(user.id, HEADER_ID)

    fun getStableId(): Long {
        return hashCode().toLong()
    }

    companion object {

        fun createHeader(): UserItem {
            val headerUser = emptyUser(HEADER_ID)
            return UserItem(headerUser, false)
        }

        /**
         * The reserved user id that marks the header item.
         */
        private const val HEADER_ID = "HeaderItem"
    }
}

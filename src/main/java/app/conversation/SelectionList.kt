/*
 * Keeps the sorted list of UserItems behind the adapter and reports selection counts. Items are
 * immutable, so select and deselect swap an item for a copy with the new flag inside one batched
 * update. Every change ends in notifyCounts, which passes the counts to the CountListener.
 */
package app.conversation

import app.model.User
import app.model.isExternalUser
import app.model.isFlagged
import app.addons.IndexedSortedList
import app.addons.SortedItemCallback

class SelectionList(private val list: IndexedSortedList<UserItem>, private val listener: CountListener) {

    interface CountListener {

        fun onCountChanged(withValidEmail: Int, withInvalidEmail: Int)
    }

    constructor(callback: SortedItemCallback<UserItem>, listener: CountListener)
            : this(IndexedSortedList(UserItem::class.java, callback), listener)

    /**
     * Counts only selected items that have a user. A user counts as valid when not external and
     * flagged; for example, one flagged internal user and one external user give (1, 1). The
     * header is created unselected, so it is never counted. An empty list reports (0, 0).
     */
    private fun notifyCounts() {
        val size = list.size()
        var withValidEmail = 0
        var withInvalidEmail = 0
        if (size == 0) {
            listener.onCountChanged(withValidEmail, withInvalidEmail)
            return
        }
        for (position in 0 until size) {
            val item = list[position]
            if (!item.isSelected) {
                continue
            }
            val user = item.value
            if (user != null) {
                val validEmail = !user.isExternalUser && user.isFlagged
                if (validEmail) {
                    ++withValidEmail
                } else {
                    ++withInvalidEmail
                }
            }
        }
        listener.onCountChanged(withValidEmail, withInvalidEmail)
    }

    /**
     * Returns at once if the item is already selected, so no update and no count notification
     * follow.
     */
    fun select(oldItem: UserItem) {
        if (oldItem.isSelected) return
        val newItem = oldItem.withSelected(true)
        list.beginBatchedUpdates()
        list.remove(oldItem)
        list.add(newItem)
        list.endBatchedUpdates()
        notifyCounts()
    }

    fun deselect(oldItem: UserItem) {
        if (!oldItem.isSelected) return
        val newItem = oldItem.withSelected(false)
        list.beginBatchedUpdates()
        list.remove(oldItem)
        list.add(newItem)
        list.endBatchedUpdates()
        notifyCounts()
    }

    /**
     * An empty array leaves the current rows and counts untouched. Otherwise, the list is rebuilt
     * as a header plus every user marked selected, so all users start out counted.
     */
    fun replaceAll(users: Array<User>) {
        if (users.isEmpty()) {
            return
        }
        list.beginBatchedUpdates()
        list.clear()
        val headerItem = UserItem.createHeader()
        list.add(headerItem)
        for (user in users) {
            val item = UserItem(user, true)
            list.add(item)
        }
        list.endBatchedUpdates()
        notifyCounts()
    }

    /**
     * Includes the header row.
     */
    val count: Int
        get() = list.size()

    fun getItem(position: Int): UserItem {
        return list[position]
    }
}

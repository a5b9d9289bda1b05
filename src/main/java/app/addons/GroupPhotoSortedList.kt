/*
 * Adds user lookup to ObservableSortedList: each item's string key finds a User in the store, and
 * the item is copied with that User attached.
 */
package app.addons

import androidx.recyclerview.widget.SortedList
import app.model.User
import app.ui.transition.toList

class GroupPhotoSortedList<T : SortableItem<T>>(items: SortedList<T>) : ObservableSortedList<T>(items) {
    // Replaces items whose stored user is newer than the one they hold.
    override fun refreshItems() {
        items.beginBatchedUpdates()
        for (item in items.toList()) {
            val key: String? = item.key
            val value: User? = item.value

            val storedUser = userSource[key]

            if (storedUser == null) continue

            // Only a stored user ranking above the held one replaces it, through a copy added to
            // the list.
            if (storedUser.compareTo(value) > 0) {
                items.add(item.withValue(storedUser))
            }
        }

        items.endBatchedUpdates()
    }

    fun findUpdatedItem(item: T): T {
        val key: String? = item.key

        val user: User = userSource[key] ?: return item

        return item.withValue(user)
    }
}

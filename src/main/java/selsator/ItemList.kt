package selsator

import androidx.recyclerview.widget.SortedList
import com.garlelia.android.crew.ui.selsator.SelsaTorViewItem

/**
 * Sorted list of picker rows that can also be looked up by user id, group id or contact id. One
 * row stands for each item identity (SelsaTorViewItem.equals: user key, group id or contact id):
 * adding an item equal to a stored one replaces the stored one, wherever the new one sorts. Wrap
 * many changes between beginBatchedUpdates and endBatchedUpdates.
 */
class ItemList(callback: SortedList.Callback<SelsaTorViewItem>) :
    SortedList<SelsaTorViewItem>(SelsaTorViewItem::class.java, callback) {

    // Keyed by the item itself, so equal items (same identity) find the stored instance.
    private val stored = HashMap<SelsaTorViewItem, SelsaTorViewItem>()
    private val byUserId = HashMap<String, SelsaTorViewItem>()
    private val byGroupId = HashMap<String, SelsaTorViewItem>()
    private val byContactId = HashMap<String, SelsaTorViewItem>()

    private fun indexItem(item: SelsaTorViewItem) {
        stored[item] = item
        if (item.hasUser) {
            byUserId[item.getKey()] = item
        } else if (item.hasGroup) {
            byGroupId[item.groupId] = item
        } else {
            byContactId[item.contactId] = item
        }
    }

    private fun unindexItem(item: SelsaTorViewItem) {
        stored.remove(item)
        if (item.hasUser) {
            byUserId.remove(item.getKey())
        } else if (item.hasGroup) {
            byGroupId.remove(item.groupId)
        } else {
            byContactId.remove(item.contactId)
        }
    }

    /**
     * Inserts item, or replaces the stored item of the same identity. Returns the item's index.
     */
    override fun add(item: SelsaTorViewItem): Int {
        val existing = stored[item]
        if (existing == null) {
            indexItem(item)
            return super.add(item)
        }
        val index = indexOf(existing)
        // The same instance is already stored: nothing changes and no callback runs.
        if (existing === item) {
            return index
        }
        unindexItem(existing)
        indexItem(item)
        if (index == INVALID_POSITION) {
            return super.add(item)
        }
        super.updateItemAt(index, item)
        // updateItemAt can move the item, so its index is looked up again.
        return indexOf(item)
    }

    override fun remove(item: SelsaTorViewItem): Boolean {
        val existing = stored[item] ?: return false
        unindexItem(existing)
        return super.remove(existing)
    }

    override fun removeItemAt(index: Int): SelsaTorViewItem {
        unindexItem(get(index))
        return super.removeItemAt(index)
    }

    override fun updateItemAt(index: Int, item: SelsaTorViewItem) {
        val existing = get(index)
        if (existing === item) {
            return
        }
        unindexItem(existing)
        indexItem(item)
        super.updateItemAt(index, item)
    }

    override fun clear() {
        stored.clear()
        byUserId.clear()
        byGroupId.clear()
        byContactId.clear()
        super.clear()
    }

    /**
     * Removes the stored item of the same identity; returns whether one was there.
     */
    fun removeItem(item: SelsaTorViewItem): Boolean = remove(item)

    /**
     * Removes the stored item of the same identity when there is one; returns whether it was there.
     */
    fun deleteFromListIfExists(item: SelsaTorViewItem): Boolean = remove(item)

    fun findByUserId(userId: String?): SelsaTorViewItem? = userId?.let { byUserId[it] }

    fun findByGroupId(groupId: String?): SelsaTorViewItem? = groupId?.let { byGroupId[it] }

    fun findByContactId(contactId: String?): SelsaTorViewItem? = contactId?.let { byContactId[it] }

    /**
     * Looks up a row by its id (getId, the contact id), such as a top option's id
     * (SelsaTorViewItem.EVERYONE_CONVERSATION_ID) or an address-book contact's id.
     */
    fun findByKey(key: String?): SelsaTorViewItem? = findByContactId(key)
}

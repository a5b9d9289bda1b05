/*
 * Keeps photo items in a sorted list and also indexes them two ways: by message id and then image
 * public id, and by each item's key. Every path that adds, replaces or removes an item goes
 * through putItem or removeFromIndex, so the indexes follow the list. add treats an item with the
 * same message id and public id as a replacement for the stored one, not a second entry. Reads of
 * the live per-message map go through getItemsForMessage.
 */
package app.groupphoto

import androidx.recyclerview.widget.SortedList
import app.addons.GroupPhotoListModel.GroupPhotoItem

class GroupPhotoList(callback: SortedList.Callback<GroupPhotoItem>) :
        SortedList<GroupPhotoItem>(GroupPhotoItem::class.java, callback) {

    /**
     * Message id to (public id to item). Inner maps are created on first use and kept when they
     * empty, so lookups must allow both null and empty.
     */
    private val itemsByMessageId: MutableMap<String, MutableMap<String, GroupPhotoItem>> = HashMap()
    /**
     * Key to the set of items that share that key.
     */
    private val itemsByKey: MutableMap<String, MutableSet<GroupPhotoItem>> = HashMap()

    override fun clear() {
        itemsByKey.clear()
        itemsByMessageId.clear()
        super.clear()
    }

    /**
     * Returns the item's position. If the same message and public id are already stored, the new
     * item replaces the old one in place, and re-adding the exact same instance only returns its
     * current index.
     */
    override fun add(item: GroupPhotoItem): Int {
        val itemsByPublicId = getItemsForMessage(item.message.id)
        val publicId = item.image.publicId
        val existingItem =
                if (itemsByPublicId == null || itemsByPublicId.isEmpty()) null
                else itemsByPublicId[publicId]
        if (existingItem == null) {
            putItem(item)
            return super.add(item)
        }
        val index = indexOf(existingItem)
        if (existingItem === item) {
            return index
        }
        removeFromIndex(existingItem)
        putItem(item)
        // The indexes can still hold an item that is no longer in the sorted list. In that case
        // the replacement is inserted, not updated.
        if (index == -1) {
            return super.add(item)
        }
        // This calls the superclass directly because the index work for this swap is already done.
        // The override would run removeFromIndex and putItem a second time.
        super.updateItemAt(index, item)
        // The position is looked up again because an update can re-sort the item to a different
        // index.
        return indexOf(item)
    }

    /**
     * Each item goes through add, so duplicates in the array become replacements. Batching merges
     * the resulting callbacks into one dispatch.
     */
    override fun addAll(items: Array<GroupPhotoItem>, mayModifyInput: Boolean) {
        if (items.isEmpty()) {
            return
        }
        beginBatchedUpdates()
        for (item in items) add(item)
        endBatchedUpdates()
    }

    protected fun putItem(groupPhotoItem: GroupPhotoItem) {
        val messageId = groupPhotoItem.message.id

        var itemsByPublicId = itemsByMessageId[messageId]
        if (itemsByPublicId == null) {
            itemsByPublicId = HashMap()
            itemsByMessageId[messageId] = itemsByPublicId
        }

        val photoMessageId = groupPhotoItem.image.publicId
        itemsByPublicId[photoMessageId] = groupPhotoItem

        val key = groupPhotoItem.key
        var items = itemsByKey[key]
        if (items == null) {
            items = HashSet()
            itemsByKey[key] = items
        } else {
            // HashSet.add keeps an existing equal element, so removing it first makes the set hold
            // this instance.
            items.remove(groupPhotoItem) // make sure this one does not exist already
        }
        items.add(groupPhotoItem)

    }

    /**
     * Removes from the sorted list the instance that was stored under the message and public id,
     * which may be a different object from the argument. If nothing was indexed, it returns false.
     */
    override fun remove(item: GroupPhotoItem): Boolean {
        val groupPhotoItem = removeFromIndex(item)
        return groupPhotoItem != null && super.remove(groupPhotoItem)

    }

    fun removeAllForMessage(id: String) {
        val itemsByPublicId = itemsByMessageId[id]
        if (itemsByPublicId == null || itemsByPublicId.isEmpty()) {
            return
        }

        // iterate over a copy, remove() also takes the item out of this map
        for (groupPhotoItem in ArrayList(itemsByPublicId.values)) {
            remove(groupPhotoItem)
        }

    }

    /**
     * Returns the item stored under the message and public id, or null. The key-set entry is
     * dropped even when nothing is found there.
     */
    protected fun removeFromIndex(groupPhotoItem: GroupPhotoItem): GroupPhotoItem? {
        val messageId = groupPhotoItem.message.id
        val itemsByPublicId = itemsByMessageId[messageId]
        val removedItem =
                if (itemsByPublicId == null || itemsByPublicId.isEmpty()) null
                else itemsByPublicId.remove(groupPhotoItem.image.publicId)

        val key = groupPhotoItem.key
        val items = itemsByKey[key]
        if (items != null && !items.isEmpty()) items.remove(groupPhotoItem)
        return removedItem
    }

    override fun removeItemAt(index: Int): GroupPhotoItem {
        // The superclass returns the removed element, and the indexes are then cleared for that
        // element.
        val groupPhotoItem = super.removeItemAt(index)!!
        removeFromIndex(groupPhotoItem)
        return groupPhotoItem
    }

    /**
     * Passing the stored instance again does nothing. Otherwise the old item's index entries are
     * swapped for the new one's before the list is updated.
     */
    override fun updateItemAt(index: Int, item: GroupPhotoItem) {
        val oldItem = get(index)
        if (oldItem === item) return
        removeFromIndex(oldItem)
        putItem(item)
        super.updateItemAt(index, item)
    }

    /**
     * Returns the live inner map, which later adds and removes change, or null if the message was
     * never indexed.
     */
    fun getItemsForMessage(messageId: String): Map<String, GroupPhotoItem>? {
        return itemsByMessageId[messageId]
    }
}

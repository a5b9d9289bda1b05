package com.garlelia.android.crew.ui.availability

import androidx.recyclerview.widget.SortedList

import java.util.HashMap
import java.util.HashSet
import java.util.SortedSet
import java.util.TreeSet

import org.apache.commons.lang3.ObjectUtils

/**
 * A SortedList that also keeps a hash index of its items for quick look ups
 */
internal class MessageSortedList(callback: SortedList.Callback<TextViewItem>) : SortedList<TextViewItem>(TextViewItem::class.java, callback) {

    companion object {
        /**
         * This is the only key the index uses, so getMessageSet with it returns every indexed
         * item.
         */
        const val EMPTY_MESSAGE_ID = ""
    }

    /**
     * These TreeSets have no comparator, so items must be Comparable, and contains and remove go
     * by compareTo rather than equals.
     */
    private val sortedSetsByMessageId = HashMap<String, SortedSet<TextViewItem>>()
    private val setsByMessageId = HashMap<String, MutableSet<TextViewItem>>()


    private fun addToIndex(item: TextViewItem) {
        // Removing first makes the new instance replace an equal one, because add keeps an element
        // that is already present.
        sortedSetsByMessageId.getOrPut(EMPTY_MESSAGE_ID, { TreeSet() }).run {
            if (this.contains(item)) {
                this.remove(item)
            }
            this.add(item)
        }

        setsByMessageId.getOrPut(EMPTY_MESSAGE_ID, { HashSet() }).run {
            remove(item)
            add(item)
        }
    }

    /**
     * Searches a message group for an existing item that matches
     */
    private fun findMatch(conversation: Set<TextViewItem>?, item: TextViewItem): TextViewItem? {
        return conversation?.let {
            // The contains check means iteration only happens when an equal item exists. The
            // returned match is the stored instance, which may differ from item.
            if (it.isNotEmpty() && it.contains(item)) {
                val iterator = it.iterator()
                while (iterator.hasNext()) {
                    iterator.next().let { match ->
                        if (ObjectUtils.equals(match, item)) {
                            return@findMatch match
                        }
                    }
                }
            }
            return null
        }
    }

    private fun removeFromIndex(item: TextViewItem): TextViewItem? {
        val match = findMatch(sortedSetsByMessageId[EMPTY_MESSAGE_ID], item)
        sortedSetsByMessageId[EMPTY_MESSAGE_ID]?.let {
            if (it.isNotEmpty()) {
                it.remove(item)
            }
        }
        setsByMessageId[EMPTY_MESSAGE_ID]?.let {
            if (it.isNotEmpty()) {
                it.remove(item)
            }
        }
        return match
    }

    override fun clear() {
        sortedSetsByMessageId.clear()
        setsByMessageId.clear()
        super.clear()
    }

    override fun add(item: TextViewItem): Int {
        val match = findMatch(getMessageSet(EMPTY_MESSAGE_ID), item)
        if (match == null) {
            // if we don't have a match add the item to all the indexes
            addToIndex(item)
        } else {
            // save the index so we can return it later
            val index = indexOf(match)
            // If the same instance is already stored, its index is returned with no change.
            if (match !== item) {
                // Remove the old item then add the new one to all the indexes. (Do not change the index)
                removeFromIndex(match)
                addToIndex(item)

                // -1 means the match was indexed but is not in the list.
                if (index == -1) {
                    // we didn't find the old item in this list.  Add it with SortedList
                    return super.add(item)
                } else {
                    // the old item is in the list: replace it in place
                    super.updateItemAt(index, item)
                    // Index is read again because updateItemAt can move the item to keep the sort
                    // order.
                    return indexOf(item)
                }
            }
            return index
        }
        return super.add(item)
    }

    override fun addAll(items: Array<TextViewItem>, mayModifyInputs: Boolean) {
        if (items.isEmpty()) return
        // Batching merges the per-item callbacks into one. Empty input returns before a batch is
        // opened.
        beginBatchedUpdates()
        for (item in items) {
            add(item)
        }
        endBatchedUpdates()
    }

    override fun remove(item: TextViewItem): Boolean {
        // Returns false with the list untouched when nothing in the index matches. The stored
        // match is removed, not the argument.
        val match = removeFromIndex(item) ?: return false
        return super.remove(match)
    }

    override fun removeItemAt(index: Int): TextViewItem? {
        val item = super.removeItemAt(index) ?: return null
        removeFromIndex(item)
        return item
    }


    override fun updateItemAt(index: Int, item: TextViewItem) {
        val oldItem = get(index)
        // Passing the same instance is a no-op for both the index and the list.
        if (oldItem === item) return
        removeFromIndex(oldItem)
        addToIndex(item)
        super.updateItemAt(index, item)
    }

    fun getMessageSet(messageId: String): SortedSet<TextViewItem>? {
        return sortedSetsByMessageId[messageId]
    }

}

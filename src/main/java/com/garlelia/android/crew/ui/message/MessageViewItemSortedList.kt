package com.garlelia.android.crew.ui.message

import android.text.TextUtils
import androidx.recyclerview.widget.SortedList
import app.calendar.UserWeekId

/**
 * This [SortedList] additionally allows clients to lookup items by certain IDs (client ID, created message ID,
 * and shift+summary IDs) for faster removal operations.
 */
class MessageViewItemSortedList(klazz: Class<MessageListViewItem>, callback: SortedList.Callback<MessageListViewItem>) :
    SortedList<MessageListViewItem>(klazz, callback) {

    /**
     * Message and client IDs map to one item each. User-week, card and document keys map to sets
     * because several items can share a key.
     */
    private val userWeekIdMap: MutableMap<UserWeekId, MutableSet<MessageListViewItem>> = mutableMapOf()
    private val cardIdMap: MutableMap<String, MutableSet<MessageListViewItem>> = mutableMapOf()
    private val documentIdMap: MutableMap<String, MutableSet<MessageListViewItem>> = mutableMapOf()
    private val messageIdMap: MutableMap<String, MessageListViewItem> = mutableMapOf()
    private val clientIdMap: MutableMap<String, MessageListViewItem> = mutableMapOf()
    val groupWelcomeSet: MutableSet<MessageListViewItem> = mutableSetOf()
    val welcomeSet: MutableSet<MessageListViewItem> = mutableSetOf()

    /**
     * Message/client IDs and the welcome sets are indexed for every item, placeholders included.
     * The placeholder check below only skips the set-valued indexes.
     */
    private fun index(item: MessageListViewItem) {
      val rawId = item.rawId
      val messageId = item.messageId
      val isClientIdPresent = !TextUtils.isEmpty(rawId)
      val isMessageIdPresent = !TextUtils.isEmpty(messageId)

      if (item.isGroupWelcome()) {
        groupWelcomeSet.add(item)
      }

      if (isMessageIdPresent) {
        // A later item with the same message ID overwrites the earlier entry.
        messageIdMap[messageId!!] = item
      }
      if (isClientIdPresent) {
        clientIdMap[rawId!!] = item
      }

      if (item.isWelcome) {
        welcomeSet.add(item)
      }

      // If item is a placeholder message item, don't index it.
      if (isPlaceholderItem(item)) {
        return
      }

      val userWeekIdSet = item.shiftSummaryKeys
      if (!userWeekIdSet.isNullOrEmpty()) {
        for (userWeekId in userWeekIdSet) {
          // Multiple cards can reference the same set of shift+summary. Instead of storing a
          // single card, we hold a set of shift+summary items for each card.
          var itemSet = userWeekIdMap[userWeekId]
          if (itemSet == null) {
            itemSet = HashSet()
            userWeekIdMap[userWeekId] = itemSet
          } else {
            // HashSet.add keeps an existing equal element, so the old one is removed first to make
            // the set hold the new instance.
            itemSet.remove(item) // Ensure that we overwrite the item with the same ID.
          }
          itemSet.add(item)
        }
      }

      val cardId = item.senderId
      if (!TextUtils.isEmpty(cardId)) {
        // Multiple cards can reference the same set of shift+summary. Instead of storing a
        // single card, we hold a set of shift+summary items for each card.
        var itemSet = cardIdMap[cardId]
        if (itemSet == null) {
          itemSet = HashSet()
          cardIdMap[cardId!!] = itemSet
        } else {
          itemSet.remove(item) // Ensure that we overwrite the item with the same ID.
        }
        itemSet.add(item)
      }

      val documentId = item.creatorId
      if (!TextUtils.isEmpty(documentId)) {
        // Multiple documents can reference the same document. Instead of storing a
        // single document, we hold a set of document items for each document id.
        var itemSet = documentIdMap[documentId]
        if (itemSet == null) {
          itemSet = HashSet()
          documentIdMap[documentId!!] = itemSet
        } else {
          itemSet.remove(item) // Ensure that we overwrite the item with the same ID.
        }
        itemSet.add(item)
      }
    }

    /**
     * Placeholders are recognised only by these fixed message IDs.
     */
    private fun isPlaceholderItem(item: MessageListViewItem): Boolean {
      val messageId = item.messageId
      return TextUtils.equals(messageId, "loadingItem") ||
          TextUtils.equals(messageId, "typing") ||
          TextUtils.equals(messageId, "welcome")
    }

    /**
     * Set-valued indexes are emptied but their keys stay, so the getBy* lookups can return an
     * empty set instead of null.
     */
    private fun unindex(item: MessageListViewItem) {
      removeFromDocumentIndex(item)
      removeFromCardIndex(item)
      removeFromUserWeekIndex(item)

      val rawId = item.rawId
      val messageId = item.messageId
      val isClientIdPresent = !TextUtils.isEmpty(rawId)
      val isMessageIdPresent = !TextUtils.isEmpty(messageId)

      if (item.isGroupWelcome()) {
        groupWelcomeSet.remove(item)
      }

      // The identity check stops a stale item from removing the entry of a newer item that took
      // over the same ID.
      if (isMessageIdPresent && messageIdMap[messageId] === item) {
        messageIdMap.remove(messageId)
      }
      if (isClientIdPresent && clientIdMap[rawId] === item) {
        clientIdMap.remove(rawId)
      }

      if (item.isWelcome) {
        welcomeSet.remove(item)
      }
    }

    private fun removeFromCardIndex(item: MessageListViewItem) {
      // If item is a placeholder message item, there's no work to be done.
      if (isPlaceholderItem(item)) {
        return
      }
      val cardId = item.senderId
      if (!TextUtils.isEmpty(cardId)) {
        // Multiple cards can reference the same shift+summary. Instead of storing a
        // single card, we hold a set of shift+summary items for each card.
        val itemSet = cardIdMap[cardId]
        if (!itemSet.isNullOrEmpty()) {
          itemSet.remove(item)
        }
      }
    }

    private fun removeFromDocumentIndex(item: MessageListViewItem) {
      // If item is a placeholder message item, there's no work to be done.
      if (isPlaceholderItem(item)) {
        return
      }
      val documentId = item.creatorId
      if (!TextUtils.isEmpty(documentId)) {
        val itemSet = documentIdMap[documentId]
        if (!itemSet.isNullOrEmpty()) {
          itemSet.remove(item)
        }
      }
    }

    private fun removeFromUserWeekIndex(item: MessageListViewItem) {
      // If item is a placeholder message item, there's no work to be done.
      if (isPlaceholderItem(item)) {
        return
      }

      val shiftSummaryKeys = item.shiftSummaryKeys
      if (shiftSummaryKeys.isEmpty()) {
        return
      }
      for (shiftSummaryKey in shiftSummaryKeys) {
        val itemSet = userWeekIdMap[shiftSummaryKey]
        if (!itemSet.isNullOrEmpty()) {
          itemSet.remove(item)
        }
      }
    }

    /**
     * If there is an item with the same client ID or message ID, unindex then return the item so it can be
     * removed from the [SortedList].
     */
    private fun unindexDuplicate(item: MessageListViewItem): MessageListViewItem? {
      val rawId = item.rawId
      val messageId = item.messageId
      val isClientIdPresent = !TextUtils.isEmpty(rawId)
      val isMessageIdPresent = !TextUtils.isEmpty(messageId)

      var duplicateItemMatchedOnMessageId: MessageListViewItem? = null
      var duplicateItemMatchedOnClientId: MessageListViewItem? = null

      if (isMessageIdPresent) {
        duplicateItemMatchedOnMessageId = messageIdMap[messageId]
        duplicateItemMatchedOnMessageId?.let { unindex(it) }
      }
      if (isClientIdPresent) {
        duplicateItemMatchedOnClientId = clientIdMap[rawId]
        duplicateItemMatchedOnClientId?.let { unindex(it) }
      }
      return duplicateItemMatchedOnMessageId ?: duplicateItemMatchedOnClientId
    }

    /**
     * Removes all items from the SortedList but also clears all underlying-index mappings.
     */
    override fun clear() {
      cardIdMap.clear()
      documentIdMap.clear()
      messageIdMap.clear()
      userWeekIdMap.clear()
      clientIdMap.clear()
      groupWelcomeSet.clear()
      welcomeSet.clear()
      super.clear()
    }

    /**
     * Adds an item to the SortedList (along with creating underlying-index mappings). If an item with the same
     * message ID or client ID is already in the SortedList, it is replaced by the parameter item.
     *
     * @param item item to add to list
     * @return the index of the item
     */
    override fun add(item: MessageListViewItem): Int {
      // The message ID is tried first. An item with an unknown message ID but a known client ID
      // replaces the item holding that client ID.
      val messageId = item.messageId
      val clientId = item.rawId
      val isMessageIdPresent = !TextUtils.isEmpty(messageId)
      val isClientIdPresent = !TextUtils.isEmpty(clientId)

      var sortedListItem: MessageListViewItem? = null
      if (isMessageIdPresent) {
        sortedListItem = getByMessageId(messageId!!)
      }
      if (sortedListItem == null && isClientIdPresent) {
        sortedListItem = getByClientId(clientId!!)
      }
      if (sortedListItem == null) {
        index(item)
        return super.add(item)
      }

      val sortedListItemIndex = indexOf(sortedListItem)
      // If the same instance is already stored, nothing is reindexed and its current position is
      // returned.
      if (sortedListItem !== item) {
        unindex(sortedListItem)
        index(item)
        // The matched item can be indexed yet absent from the list, and then it is added normally.
        if (sortedListItemIndex == SortedList.INVALID_POSITION) {
          return super.add(item)
        }
        // Calls super to skip the override's extra unindexing. The list may reposition the item if
        // its sort order changed, so the position is read again below.
        super.updateItemAt(sortedListItemIndex, item)
      }
      return indexOf(item)
    }

    /**
     * Null entries are skipped. Each item goes through add so duplicates are replaced, and
     * batching merges the callback notifications.
     */
    override fun addAll(items: Array<out MessageListViewItem?>, mayModifyInput: Boolean) {
        if (items.isEmpty()) {
            return
        }

        beginBatchedUpdates()
        for (item in items.filterNotNull()) {
            add(item)
        }
        endBatchedUpdates()
    }

    fun addAllItems(items: Collection<MessageListViewItem>) {
        if (items.isEmpty()) {
            return
        }

        beginBatchedUpdates()
        for (item in items) {
            add(item)
        }
        endBatchedUpdates()
    }

    /**
     * Matches by ID, not by instance, so the caller may pass a different object with the same ID.
     * Returns false when no ID matches.
     */
    override fun remove(item: MessageListViewItem): Boolean {
        val sortedListItem = unindexDuplicate(item) ?: return false
        unindex(item)
        return super.remove(sortedListItem)
    }

    override fun removeItemAt(index: Int): MessageListViewItem {
        val sortedListItem = get(index)
        unindex(sortedListItem)
        return super.removeItemAt(index)!!
    }

    override fun toString(): String {
        return "MessageViewItemSortedList{" +
                ", mCardIdMap size=" + cardIdMap.size +
                ", mMessageIdMap size=" + messageIdMap.size +
                ", mUserWeekIdMap size=" + userWeekIdMap.size +
                ", mFromClientIdMap size=" + clientIdMap.size +
                ", mGroupWelcomeSet size=" + groupWelcomeSet.size +
                ", mWelcomeSet size=" + welcomeSet.size +
                '}'
    }

    /**
     * Updates an item in the sorted list.
     *
     * @param index The position of the item in the list.
     * @param item The item to replace the item at the given position.
     */
    override fun updateItemAt(index: Int, item: MessageListViewItem) {
      // The old item, any item sharing the new item's IDs, and the new item itself are all
      // unindexed before the new item is reindexed.
      val oldItem = get(index)
      if (oldItem === item) {
        return
      }

      unindex(oldItem)
      val duplicateItem = unindexDuplicate(item)
      unindex(item)
      index(item)

      var targetIndex = index
      if (duplicateItem != null && duplicateItem !== oldItem) {
        val duplicateIndex = indexOf(duplicateItem)
        if (duplicateIndex != SortedList.INVALID_POSITION && duplicateIndex != index) {
          super.removeItemAt(duplicateIndex)
          if (duplicateIndex < index) {
            targetIndex--
          }
        }
      }

      super.updateItemAt(targetIndex, item)
    }

    /**
     * Returns the live set, which can be empty after removals.
     */
    fun getByCardId(cardId: String): Set<MessageListViewItem>? {
      return cardIdMap[cardId]
    }

    fun getByDocumentId(documentId: String): Set<MessageListViewItem>? {
      return documentIdMap[documentId]
    }

    fun getByClientId(clientId: String): MessageListViewItem? {
      return clientIdMap[clientId]
    }

    fun getByMessageId(messageId: String): MessageListViewItem? {
      return messageIdMap[messageId]
    }

    fun getByUserWeekId(userWeekId: UserWeekId): Set<MessageListViewItem>? {
      return userWeekIdMap[userWeekId]
    }

    /**
     * Holds only items that have a message ID.
     */
    fun getMessageItems(): Collection<MessageListViewItem> {
        return messageIdMap.values
    }

    companion object

}

/*
 * Type checks and a search matcher for inbox items.
 */
package io.crew.home.inbox

import io.crew.home.inbox.InboxItem.InboxEntry

fun InboxItem.isArchiveItem() = type === InboxViewItemType.ARCHIVE_ITEM

fun InboxItem.isBlockedItem() = type === InboxViewItemType.BLOCKED_ITEM

/**
 * Case-insensitive substring match on title, description or subtitle; null fields never match, and
 * an empty query matches every entry.
 */
fun InboxEntry.matchesSearch(searchText: String): Boolean {
  return title.contains(searchText, ignoreCase = true)
      || description?.contains(searchText, ignoreCase = true) ?: false
      || subtitle?.contains(searchText, ignoreCase = true) ?: false
}

/*
 * Kinds of rows in the inbox list, from unread and pinned items to archived entries.
 */
package io.crew.home.inbox;

public enum InboxViewItemType {
  UNREAD_MESSAGES,
  PINNED,
  ITEM,
  ARCHIVED_HEADER,
  BLOCKED_ITEM,
  ARCHIVE_ITEM,
  }

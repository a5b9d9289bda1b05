package io.crew.home.inbox

import androidx.annotation.LayoutRes
import com.garlelia.android.crew.R
import io.crew.extendedui.avatar.AvatarEntity
import app.addons.Orderable

/**
 * Sealed hierarchy of header and inbox entries that we want to display in [RecyclerView].
 */
sealed class InboxItem(
    @LayoutRes val layoutRes: Int,
    open val type: InboxViewItemType
) : Orderable<InboxItem> {

  /**
   * Example: an item whose type ordinal is 0 sorts before one with ordinal 2, whatever their
   * contents.
   */
  override fun compareTo(other: InboxItem): Int {
    // Items are ordered by their type first.
    // If types of inboxes are the same then we perform custom comparison.
    val typeSort = type.ordinal.compareTo(other.type.ordinal)
    return if (typeSort == 0) compareWithinType(other) else typeSort
  }

  /**
   * Compare list items of the same type, should be overriden based on the sealed type.
   */
  open fun compareWithinType(other: InboxItem) = 0

  /**
   * By default an item is the same item only when it is fully equal, so any change in its contents
   * counts as a new item.
   */
  override fun isSameItem(another: InboxItem): Boolean = this == another

  override fun hasSameContents(another: InboxItem): Boolean = this == another

  /**
   * Regular message entry.
   */
  data class InboxEntry(
      val id: String,
      val isUnread: Boolean,
      val isFromAddOn: Boolean,
      val title: String,
      val subtitle: String?,
      val description: String?,
      private val sortBy: Long,
      val publicId: String?,
      val userAvatars: List<AvatarEntity>?,
      private val location: String?,
      private val conversationId: String?,
      val timestamp: String?,
      val isMuted: Boolean,
      override val type: InboxViewItemType
  ) : InboxItem(R.layout.view_item_inbox_entry, type) {

    /**
     * Entries are matched by id, so an edited entry with the same id counts as changed rather than
     * as a new item.
     */
    override fun isSameItem(another: InboxItem): Boolean {
      return if (another is InboxEntry) id == another.id else super.isSameItem(another)
    }

    override fun compareWithinType(other: InboxItem): Int {
      return if (other is InboxEntry) {
        // Different sub-types are ordered by [InboxViewItemType] ordinal.
        val typeSort = type.compareTo(other.type)
        // sortBy is compared in reverse, so larger values come first: 200 sorts before 100.
        return if (typeSort != 0) typeSort else other.sortBy.compareTo(sortBy)
      } else {
        super.compareWithinType(other)
      }
    }
  }

  /**
   * Displays header for any archived items down the feed.
   */
  data class ArchivedHeader(
      val isArchived: Boolean
  ) : InboxItem(R.layout.view_item_inbox_archived, InboxViewItemType.ARCHIVED_HEADER)

  /**
   * Card showing the unread messages text.
   */
  data class UnreadMessages(
      val text: String
  ) : InboxItem(R.layout.view_item_inbox_unread_messages, InboxViewItemType.UNREAD_MESSAGES)
}

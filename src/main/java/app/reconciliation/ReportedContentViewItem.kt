/*
 * Models each row of the reported-content list as a sealed subclass tagged with a
 * ReportedContentViewItemType. Rows are ordered by that type alone, so the enum's declaration
 * order decides which section comes first. Identity and contents checks both go through each
 * subclass's equals. Header rows equal any other instance of their class, while message and
 * reporter rows compare by the message or reporting user they hold.
 */
package app.reconciliation

import app.addons.Orderable
import com.garlelia.android.crew.objects.ConnectedUser
import com.garlelia.android.crew.ui.message.MessageListViewItem
import com.garlelia.android.crew.ui.reconciliation.ReportedContentViewItemType
import app.model.User

sealed class ReportedContentViewItem(
    private val type: ReportedContentViewItemType
) : Orderable<ReportedContentViewItem> {

    val viewItemType: ReportedContentViewItemType
        get() = type

    /**
     * The type check returns early before equals is reached. The when covers every sealed subclass
     * with no else, so a new subclass needs a branch here and in isSameItem. Because each branch
     * uses equals, "same item" and "same contents" are one test, except for ReportedByUserViewItem,
     * which overrides this.
     */
    override fun hasSameContents(another: ReportedContentViewItem): Boolean {
        if (type != another.type) return false
        return when (this) {
            is ConversationHeaderViewItem -> this == another
            is ConversationMessageViewItem -> this == another
            is ReportedByUserViewItem -> this == another
            is ReportedByHeaderViewItem -> this == another
            is ReportedMessageHeaderViewItem -> this == another
            is ReportedMessageViewItem -> this == another
        }
    }

    /**
     * No subclass overrides this, so for every row type it reduces to the type check plus equals.
     */
    override fun isSameItem(another: ReportedContentViewItem): Boolean {
        if (type != another.type) return false
        return when (this) {
            is ConversationHeaderViewItem -> this == another
            is ConversationMessageViewItem -> this == another
            is ReportedByUserViewItem -> this == another
            is ReportedByHeaderViewItem -> this == another
            is ReportedMessageHeaderViewItem -> this == another
            is ReportedMessageViewItem -> this == another
        }
    }

    /**
     * Only the type is compared, by enum declaration order: if REPORTED_BY_HEADER is declared
     * before REPORTED_BY_USER, the header sorts first, and any two rows of the same type return 0.
     */
    override fun compareTo(other: ReportedContentViewItem): Int {
        return type.compareTo(other.type)
    }

    /**
     * Carries no data, and every instance equals every other, so any two instances count as both
     * the same item and the same contents.
     */
    class ReportedByHeaderViewItem :
        ReportedContentViewItem(ReportedContentViewItemType.REPORTED_BY_HEADER) {

        override fun equals(other: Any?): Boolean {
            return other is ReportedByHeaderViewItem
        }
    }

    /**
     * One row per reporting user; user may be null and, being private, is read only by the
     * contents check below.
     */
    class ReportedByUserViewItem(
        val reportedBy: User,
        private val flagged: Boolean,
        private val user: ConnectedUser?,
        val timestamp: Long
    ) : ReportedContentViewItem(
        ReportedContentViewItemType.REPORTED_BY_USER
    ) {

        val isFlagged: Boolean
            get() = this.flagged

        /**
         * Only reportedBy is compared. A change to flagged, user or timestamp alone counts as
         * the same item, but hasSameContents reports it as changed contents.
         */
        override fun equals(other: Any?): Boolean {
            if (other !is ReportedByUserViewItem) {
                return false
            }

            return this.reportedBy == other.reportedBy
        }

        /**
         * Requires this == another first, so rows for different reporters never have the same
         * contents; user is compared with Kotlin ==, which treats two nulls as equal.
         */
        override fun hasSameContents(another: ReportedContentViewItem): Boolean {
            return another is ReportedByUserViewItem && this == another &&
                flagged == another.flagged && user == another.user && timestamp == another.timestamp
        }
    }


    class ConversationHeaderViewItem :
        ReportedContentViewItem(ReportedContentViewItemType.CONVERSATION_HEADER) {

        override fun equals(other: Any?): Boolean {
            return other is ConversationHeaderViewItem
        }
    }


    class ConversationMessageViewItem(
        val messageListViewItem: MessageListViewItem
    ) : ReportedContentViewItem(ReportedContentViewItemType.CONVERSATION_MESSAGE) {

        /**
         * Equality delegates to MessageListViewItem.equals, so a conversation row matches whatever
         * that class treats as the same message.
         */
        override fun equals(other: Any?): Boolean {
            if (other !is ConversationMessageViewItem) {
                return false
            }

            return this.messageListViewItem == other.messageListViewItem
        }
    }


    class ReportedMessageHeaderViewItem :
        ReportedContentViewItem(ReportedContentViewItemType.REPORTED_MESSAGE_HEADER) {

        override fun equals(other: Any?): Boolean {
            return other is ReportedMessageHeaderViewItem
        }
    }


    class ReportedMessageViewItem(
        val message: MessageListViewItem
    ) : ReportedContentViewItem(ReportedContentViewItemType.REPORTED_MESSAGE) {

        /**
         * Same rule as ConversationMessageViewItem, but the class check means a reported message
         * never equals a conversation row that holds the same message.
         */
        override fun equals(other: Any?): Boolean {
            if (other !is ReportedMessageViewItem) {
                return false
            }

            return this.message == other.message
        }
    }
}

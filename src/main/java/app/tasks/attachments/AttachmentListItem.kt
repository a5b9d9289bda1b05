/*
 * Defines the rows of an attachment strip: finished attachments sort before uploads, and index
 * breaks ties within each group. Rows count as the same item when their ids match, and have the
 * same contents when they are equal.
 */
package app.tasks.attachments

import app.addons.Orderable

sealed class AttachmentListItem(
    open val id: String,
    open val index: Int,
    open val sortOrder: Int,
) : Orderable<AttachmentListItem> {

    /**
     * The sort key decides first (0 for attachments, 1 for uploads), and index only breaks ties.
     * For example, an attachment at index 5 still comes before an upload at index 0.
     */
    override fun compareTo(other: AttachmentListItem): Int {
        val order = sortOrder.compareTo(other.sortOrder)

        return if (order == 0) {
            index.compareTo(other.index)
        } else {
            order
        }
    }

    override fun hasSameContents(another: AttachmentListItem) = this == another

    override fun isSameItem(another: AttachmentListItem) = id == another.id

    data class AttachmentItem(
        override val id: String,
        override val index: Int,
        val title: String,
        val isEditable: Boolean = false
    ) : AttachmentListItem(
        id = id,
        index = index,
        sortOrder = 0,
    )

    data class UploadingAttachmentItem(
        override val id: String,
        override val index: Int,
        val title: String,
        val progress: Int,
    ) : AttachmentListItem(
        id = id,
        index = index,
        sortOrder = 1,
    )
}

/*
 * Models history rows for an orderable list. Items sort first by type ordinal and then by a
 * per-type rule. Diffing treats rows with equal ids as the same item and compares their contents
 * by equality. StandardItem overrides the per-type rule so that a later performedAt sorts earlier.
 */
package io.crew.tasks.history

import app.model.Avatar
import app.addons.Orderable

sealed class HistoryViewItem(
    open val id: String,
    val type: HistoryViewItemType
) : Orderable<HistoryViewItem> {

    data class StandardItem(
        override val id: String,
        val text: String,
        val dateText: String,
        val performedAt: Long,
        val avatarProfile: Avatar?
    ) : HistoryViewItem(id, HistoryViewItemType.STANDARD) {
        // Newest first
        override fun compareWithinType(other: HistoryViewItem): Int {
            // Example: a at 200 and b at 100 gives a.compareWithinType(b) = 100.compareTo(200) =
            // -1, so a comes first.
            return when (other) {
                is StandardItem -> other.performedAt.compareTo(performedAt)
                else -> super.compareWithinType(other)
            }
        }
    }

    override fun compareTo(other: HistoryViewItem): Int {
        return when (type == other.type) {
            true -> compareWithinType(other)
            else -> type.ordinal.compareTo(other.type.ordinal)
        }
    }

    open fun compareWithinType(other: HistoryViewItem): Int {
        return 0
    }

    override fun hasSameContents(another: HistoryViewItem): Boolean {
        // For StandardItem, data-class equality includes dateText, so a row whose elapsed label
        // changed counts as changed content.
        return this == another
    }

    override fun isSameItem(another: HistoryViewItem): Boolean {
        return id == another.id
    }
}

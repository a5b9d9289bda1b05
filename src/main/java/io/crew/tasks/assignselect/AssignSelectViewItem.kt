package io.crew.tasks.assignselect

import app.crew.model.EntityReference
import app.model.Avatar
import io.crew.tasks.assignselect.AssignSelectViewItemType.STANDARD
import app.addons.Orderable

sealed class AssignSelectViewItem(
    open val itemKey: String,
    val viewType: AssignSelectViewItemType
) : Orderable<AssignSelectViewItem> {

    /**
     * View type decides first by enum ordinal, and compareSameType only breaks ties within one
     * type.
     */
    override fun compareTo(other: AssignSelectViewItem): Int {
        val typePosition = viewType.ordinal
        val otherTypePosition = other.viewType.ordinal
        return if (typePosition == otherTypePosition) {
            compareSameType(other)
        } else {
            typePosition.compareTo(otherTypePosition)
        }
    }

    /**
     * Compares 2 View items of the same ViewType. Defaults to equal position.
     */
    open fun compareSameType(other: AssignSelectViewItem): Int {
        // Types without an override compare as equal, so their relative order is not set here.
        return 0
    }

    /**
     * Simple equality
     */
    override fun hasSameContents(another: AssignSelectViewItem): Boolean = this == another

    /**
     * Assert that items are the same via provided itemKey.
     */
    override fun isSameItem(another: AssignSelectViewItem): Boolean {
        return itemKey == another.itemKey
    }

    /**
     * Data class equality covers every constructor value, including checked and sortName. Toggling
     * checked therefore changes contents, while itemKey, taken from entityReference.id, still
     * matches the same item.
     */
    data class StandardItem(
        val name: String,
        private val sortName: String? = null,
        /** Optional title text. */
        val title: String? = null,
        /** Avatar of the user. May be null. */
        val avatar: Avatar?,
        /** Whether this item is selected. */
        val checked: Boolean,
        /** Passed to the click listener. */
        val entityReference: EntityReference,
        /** Passed to the click listener along with [entityReference]. */
        val isExclusive: Boolean,
        /** Use if the [avatar] is unavailable. */
        val textIconId: Int?

    ) : AssignSelectViewItem(entityReference.id, STANDARD) {

        /**
         * sortName falls back to name. The comparison is case-sensitive, so "Zed" sorts before
         * "adam" because 'Z' (90) is below 'a' (97).
         */
        private val sortKey = sortName ?: name

        override fun compareSameType(other: AssignSelectViewItem): Int {
            return when (other) {
                is StandardItem -> {
                    sortKey.compareTo(other.sortKey)
                }
                else -> {
                    super.compareSameType(other)
                }
            }
        }
    }
}

/*
 * Defines the rows a picker list sorts and diffs. Each item belongs to a SortGroupOrder. compareTo
 * orders items first by that group's enum ordinal and then, within a group, through
 * compareWithinGroup. Users sort by name, while headers fall back to the default that treats items
 * as equal. isSameItem and hasSameContents give the identity and content checks that Orderable
 * requires.
 */
package io.crew.android.membershippicker

import io.crew.android.models.entity.EntityType
import io.crew.extendedui.avatar.AvatarEntity
import app.addons.Orderable

sealed interface PickerItem : Orderable<PickerItem> {
    val sortGroupOrder: SortGroupOrder

    data class User(
        val id: String,
        val type: EntityType,

        override val sortGroupOrder: SortGroupOrder,
        val name: String,
        val avatar: AvatarEntity,
        val isSelected: Boolean
    ) : PickerItem {
        override fun compareWithinGroup(other: PickerItem): Int {
            if (other !is User) {
                // A User sharing a group with a non-User item cannot be ordered, so sorting such a
                // mix throws.
                throw IllegalStateException("Invalid sort comparison for $other")
            }
            // Plain String comparison, so it is case-sensitive: "Zoe" sorts before "adam".
            return name.compareTo(other.name)
        }

        override fun isSameItem(another: PickerItem): Boolean =
            another is User && id == another.id && type == another.type
    }

    data class Header(
        val text: String
    ) : PickerItem {
        override val sortGroupOrder: SortGroupOrder = SortGroupOrder.HEADER

        /**
         * All headers count as the same item; a text change shows up through hasSameContents.
         */
        override fun isSameItem(another: PickerItem): Boolean = another is Header
    }

    // Items without their own order inside a group compare as equal
    fun compareWithinGroup(other: PickerItem): Int = 0

    /**
     * Uses data class equality, so any changed field, including isSelected, counts as changed
     * contents.
     */
    override fun hasSameContents(another: PickerItem): Boolean = this == another

    override fun compareTo(other: PickerItem): Int =
        when (val groupValue =
            sortGroupOrder.ordinal.compareTo(other.sortGroupOrder.ordinal)) {
            0 -> compareWithinGroup(other)
            else -> groupValue
        }
}

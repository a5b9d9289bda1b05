package app.groupselector

import android.text.TextUtils
import app.group.Group
import org.apache.commons.lang3.ObjectUtils
import app.addons.Orderable

/**
 * The selectable group item in the [GroupListController].
 */
class GroupSelectorItem(group: Group, isSelected: Boolean)
    : Orderable<GroupSelectorItem> {

    private val group: Group = group
    private val selected: Boolean = isSelected

    /**
     *  Gets the group.
     */
    fun getGroup(): Group {
        return group
    }

    /**
     * Returns true if this item is selected.
     */
    fun getIsSelected(): Boolean {
        return selected
    }

    /**
     * Compares the group names.
     * @param other the other item.
     */
    override fun compareTo(other: GroupSelectorItem): Int {
        // A null name sorts as an empty string.
        val name = group.name ?: ""
        val otherName = other.group.name ?: ""
        return ObjectUtils.compare(name, otherName)
    }

    /**
     * Returns true when the selection state is the same and the group names compare equal.
     * @param another the other item.
     */
    override fun hasSameContents(another: GroupSelectorItem): Boolean {
        // Only selection and name are compared. Other group fields that change do not count as
        // changed contents.
        return selected == another.selected && compareTo(another) == 0
    }

    /**
     * Returns true when both items hold groups with the same id.
     * @param another the other item.
     */
    override fun isSameItem(another: GroupSelectorItem): Boolean =
        TextUtils.equals(group.id, another.group.id)
}

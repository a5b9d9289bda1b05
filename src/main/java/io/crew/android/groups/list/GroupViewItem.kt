/*
 * Models the rows of a group list as orderable items, each with a fixed rank and a view type.
 * Ordering compares ranks first and falls back to a per-kind comparison only when ranks tie. The
 * add-new row has rank 0 and every group row has rank 1, so the add-new row sorts ahead of all
 * groups, and groups sort among themselves by title.
 */
package io.crew.android.groups.list

import app.addons.Orderable

sealed class GroupViewItem(
    private val sortOrder: Int,
    val itemType: GroupViewItemType)
    : Orderable<GroupViewItem> {

    /**
     * For example, AddNewGroup (rank 0) against a Group (rank 1) gives -1. Only rows with equal
     * ranks reach compareSameKind.
     */
    override fun compareTo(other: GroupViewItem): Int {
        val sortOrderCompare = sortOrder.compareTo(other.sortOrder)
        return when {
            sortOrderCompare != 0 -> sortOrderCompare
            else -> compareSameKind(other)
        }
    }

    /**
     * Both the identity check and the contents check use data-class equality over every field, so
     * a row whose title changes no longer counts as the same item.
     */
    override fun isSameItem(another: GroupViewItem) = this == another

    override fun hasSameContents(another: GroupViewItem) = this == another

    open fun compareSameKind(other: GroupViewItem) = 0

    data class Group(
        val id: String,
        val title: String,
        val description: String,
        val icon: String
    ) : GroupViewItem(ORDER_MEMBER_GROUP, GroupViewItemType.GROUP) {

        override fun compareSameKind(other: GroupViewItem) : Int {
            return if (other is Group) {
                // This is case-sensitive lexicographic order, so "Zeta" sorts before "alpha".
                title.compareTo(other.title)
            } else {
                super.compareSameKind(other)
            }
        }
    }

    companion object {
        private const val ORDER_MEMBER_GROUP = 1
    }

    data class AddNewGroup(
        val organizationId: String
    ) : GroupViewItem(0, GroupViewItemType.NEW_GROUP)
}

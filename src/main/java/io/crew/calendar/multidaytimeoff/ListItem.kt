/*
 * Describes the rows of the list and how they sort and diff through Orderable. Rows sort by view
 * type first, so headers (0) come before members (1), and members are then sorted by name. Headers
 * are matched by full data-class equality, while members are matched by calendar item id, and
 * contents are compared by full equality.
 */
package io.crew.calendar.multidaytimeoff

import androidx.annotation.LayoutRes
import com.garlelia.android.crew.R
import app.addons.Orderable
import io.crew.extendedui.avatar.AvatarEntity

sealed class ListItem(
    open val viewType: Int,
    @LayoutRes val layoutRes: Int,
) : Orderable<ListItem> {

    override fun compareTo(other: ListItem): Int {
        // Example: Header against Member gives 0.compareTo(1) = -1, so the header sorts first.
        return if (viewType == other.viewType) compareWithinType(other) else viewType.compareTo(other.viewType)
    }

    override fun isSameItem(another: ListItem): Boolean {
        // By this default, a header whose text changes counts as a different item.
        return this == another
    }

    override fun hasSameContents(another: ListItem): Boolean {
        return this == another
    }

    open fun compareWithinType(other: ListItem): Int {
        // Returning 0 makes any two headers sort as equal.
        return 0
    }

    data class Header(
        val title: String,
        val dateText: String,
        val status: String,
    ) : ListItem(viewType = 0, layoutRes = R.layout.view_item_multiday_header)

    data class Member(
        val calendarItemId: String,
        val name: String,
        val status: String,
        val avatar: AvatarEntity?
    ) : ListItem(viewType = 1, layoutRes = R.layout.view_item_multiday_member) {
        override fun isSameItem(another: ListItem): Boolean {
            // A member whose name or status changes keeps its identity, and hasSameContents then
            // marks it as changed.
            return if (another is Member) calendarItemId == another.calendarItemId else super.isSameItem(
                another
            )
        }

        override fun compareWithinType(other: ListItem): Int {
            // String comparison goes by character code, so "Zed" sorts before "bob".
            return if (other is Member) name.compareTo(other.name) else super.compareWithinType(
                other
            )
        }
    }
}

/*
 * Base for shift-request list rows, ordered by sortKey and then compareSecondary, and diffed by
 * equality.
 */
package io.crew.calendar.shiftrequest

import androidx.annotation.LayoutRes
import app.addons.Orderable

sealed class ShiftRequestViewItem(
    open val sortKey: Int,
    @LayoutRes val layoutRes: Int
) : Orderable<ShiftRequestViewItem> {
    /**
     * A lower sortKey sorts first: keys 0 and 2 give a negative result. Equal keys fall through to
     * compareSecondary.
     */
    override fun compareTo(other: ShiftRequestViewItem): Int {
        return if (sortKey == other.sortKey) {
            compareSecondary(other)
        } else {
            sortKey.compareTo(other.sortKey)
        }
    }

    /**
     * Both checks use equals. For a data class such as GetShiftCoverageViewItem, that means a
     * matching organizationId.
     */
    override fun hasSameContents(another: ShiftRequestViewItem): Boolean {
        return this == another
    }

    override fun isSameItem(another: ShiftRequestViewItem): Boolean {
        return this == another
    }

    /**
     * Returns 0 by default, so items with equal keys stay tied unless a subclass overrides this.
     */
    open fun compareSecondary(other: ShiftRequestViewItem): Int {
        return 0
    }

    companion object
}

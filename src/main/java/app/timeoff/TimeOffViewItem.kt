/*
 * Models the rows of a time-off list: a loader, two section headers, pending and reviewed request
 * rows, and a zero-state row. Each row carries a fixed key and type. The sameness helpers first
 * match type and key, then match calendar item ids for request rows, and they also treat a pending
 * and a reviewed row that wrap the same calendar item id as the same. Sorting starts in
 * compareOrder, which ranks rows by their type's sortOrder and, on a tie, defers to compareWithin
 * for ordering within one kind.
 */
package app.timeoff

import app.calendar.CalendarItem
import app.calendar.emptyCalendarItem
import app.model.User
import app.scope.CrewScope
import com.garlelia.android.crew.ui.timeoff.TimeOffListActivity
import com.garlelia.android.crew.ui.timeoff.TimeOffViewItemType

/**
 * The key is constant per subclass, so every pending row shares "pending_item" and every reviewed
 * row shares "reviewed_item". Request rows are told apart only by calendarItem.id in the
 * comparison methods.
 */
sealed class TimeOffViewItem(open val key: String, open val type: TimeOffViewItemType) {
    object LoaderViewItem : TimeOffViewItem("loader_item", TimeOffViewItemType.LOADER)
    object HeaderPendingViewItem : TimeOffViewItem("header_pending", TimeOffViewItemType.HEADER_PENDING)
    object HeaderReviewedViewItem : TimeOffViewItem("header_reviewed", TimeOffViewItemType.HEADER_REVIEWED)

    data class PendingViewItem(
            val isAdmin: Boolean,
            val user: User?,
            val duration: String,
            val reason: String?,
            val timeAgo: CharSequence,
            val calendarItem: CalendarItem,
            val activity: TimeOffListActivity,
            val crewScope: CrewScope?
    ) : TimeOffViewItem("pending_item", TimeOffViewItemType.PENDING_ITEM)

    data class ReviewedViewItem(
            var isAdmin: Boolean,
            var user: User?,
            var duration: String,
            var reason: String?,
            var timeAgo: CharSequence,
            var calendarItem: CalendarItem,
            var activity: TimeOffListActivity,
            var crewScope: CrewScope?
    ) : TimeOffViewItem("reviewed_item", TimeOffViewItemType.REVIEWED_ITEM) {
        /**
         * Fills empty defaults so that fromPending can create a blank instance and then overwrite
         * each var property.
         */
        constructor() : this(false, null, "", null, "", emptyCalendarItem(), TimeOffListActivity(), null)

        /**
         * Copies all eight fields from the pending row and never reads the receiver's own values.
         * The result always has type REVIEWED_ITEM and key "reviewed_item".
         */
        fun fromPending(source: PendingViewItem): ReviewedViewItem {
            return ReviewedViewItem().apply {
                this.isAdmin = source.isAdmin
                this.user = source.user
                this.duration = source.duration
                this.reason = source.reason
                this.timeAgo = source.timeAgo
                this.calendarItem = source.calendarItem
                this.activity = source.activity
                this.crewScope = source.crewScope
            }
        }
    }

    /**
     * The constructor is protected and all setters are private, so state can only be assigned from
     * inside this class or a subclass. The key is empty and the type is HEADER_PENDING.
     */
    class ZeroStateViewItem protected constructor() : TimeOffViewItem("", TimeOffViewItemType.HEADER_PENDING) {
        var isAdmin: Boolean = false
            private set
        lateinit var activity: TimeOffListActivity
            private set
        var crewScope: CrewScope? = null
            private set

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ZeroStateViewItem) return false
            // Key and type are not compared here, only the three state fields.
            return isAdmin == other.isAdmin && activity == other.activity && crewScope == other.crewScope
        }

        override fun hashCode(): Int {
            // This is a 31-multiplier combination, giving isAdmin*961 + activity hash*31 +
            // crewScope hash. For example, isAdmin true contributes 961.
            val result = ((if (isAdmin) 1 else 0) * 31 + activity.hashCode()) * 31
            return result + (crewScope?.hashCode() ?: 0)
        }

        override fun toString(): String {
            return "ZeroStateViewItem(isAdmin=$isAdmin, activity=$activity, crewScope=$crewScope)"
        }
    }

    fun areContentsSame(oldItem: TimeOffViewItem, b: TimeOffViewItem?): Boolean {
        // A null b fails the type test because b?.type is null, so the method returns false.
        var same = oldItem.type == b?.type && oldItem.key == b?.key
        if (same) {
            // Matching type and key pins oldItem and b to the same subclass, so the casts line up.
            // Request rows also need equal calendar item ids.
            when (this) {
                is LoaderViewItem -> same = true
                is HeaderPendingViewItem -> same = true
                is HeaderReviewedViewItem -> same = true
                is PendingViewItem -> same = (oldItem as PendingViewItem).calendarItem.id == (b as PendingViewItem).calendarItem.id
                is ReviewedViewItem -> same = (oldItem as ReviewedViewItem).calendarItem.id == (b as ReviewedViewItem).calendarItem.id
                is ZeroStateViewItem -> same = true
            }
        } else {
            // Handles a row moving between pending and reviewed: it counts as the same when both
            // sides hold the same calendar item id. Any other mismatch stays false.
            when (b) {
                is PendingViewItem -> if (oldItem is ReviewedViewItem) same = oldItem.calendarItem.id == b.calendarItem.id
                is ReviewedViewItem -> if (oldItem is PendingViewItem) same = oldItem.calendarItem.id == b.calendarItem.id
                else -> {}
            }
        }
        return same
    }

    fun areItemsSame(other: TimeOffViewItem?): Boolean {
        // Applies the same rule as areContentsSame, with the receiver acting as the old item. A
        // null other yields false.
        var same = other?.type == this.type && other?.key == this.key
        if (same) {
            when(this) {
                is LoaderViewItem -> same = true
                is HeaderPendingViewItem -> same = true
                is HeaderReviewedViewItem -> same = true
                is PendingViewItem -> same = this.calendarItem.id == (other as PendingViewItem).calendarItem.id
                is ReviewedViewItem -> same = this.calendarItem.id == (other as ReviewedViewItem).calendarItem.id
                is ZeroStateViewItem -> same = true
            }
        } else {
            when (other) {
                is PendingViewItem -> if (this is ReviewedViewItem) same = this.calendarItem.id == other.calendarItem.id
                is ReviewedViewItem -> if (this is PendingViewItem) same = this.calendarItem.id == other.calendarItem.id
                else -> {}
            }
        }
        return same
    }
    fun compareOrder(other: TimeOffViewItem?): Int {
        // A null other counts as sortOrder 0. For example, a receiver with sortOrder 2 compared to
        // null returns a positive value and sorts after it.
        val otherOrder = other?.type?.sortOrder ?: 0
        val result = this.type.sortOrder.compareTo(otherOrder)
        return if (result == 0) compareWithin(other) else result
    }

    /**
     * Reached only when the sortOrders tie, so a header other compares equal sortOrders and gives
     * 0. Loader, zero-state and null also give 0.
     */
    open fun compareWithin(other: TimeOffViewItem?): Int {
        return when (other) {
            is HeaderPendingViewItem -> this.type.sortOrder.compareTo(other.type.sortOrder)
            is HeaderReviewedViewItem -> this.type.sortOrder.compareTo(other.type.sortOrder)
            is PendingViewItem -> comparePending(this as PendingViewItem, other)
            is ReviewedViewItem -> compareReviewed(this as ReviewedViewItem, other)
            else -> 0
        }
    }

    private fun comparePending(a: PendingViewItem, b: PendingViewItem): Int {
        // 1. CreatedAt desc
        var c = b.calendarItem.createdAt.compareTo(a.calendarItem.createdAt)
        // Sorts newest first: when b has the larger createdAt, the result is positive and a is
        // placed after b.
        if (c != 0) return c

        // 2. duration desc (end-start desc)
        val aDur = (a.calendarItem.end ?: 0L) - (a.calendarItem.start ?: 0L)
        val bDur = (b.calendarItem.end ?: 0L) - (b.calendarItem.start ?: 0L)
        c = bDur.compareTo(aDur)
        return c
    }

    private fun compareReviewed(a: ReviewedViewItem, b: ReviewedViewItem): Int {
        // 1. CreatedAt desc
        var c = b.calendarItem.createdAt.compareTo(a.calendarItem.createdAt)
        if (c != 0) return c

        // 2. end desc, falling back to the negated start when there is no end
        val aEnd = a.calendarItem.end ?: -(a.calendarItem.start ?: 0L)
        val bEnd = b.calendarItem.end ?: -(b.calendarItem.start ?: 0L)
        return bEnd.compareTo(aEnd)
    }
}

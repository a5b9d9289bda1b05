/*
 * Wraps a calendar item note, with an optional user, as an entry that a sorted list can order,
 * match and compare. Identity comes from the note alone, through equals, hashCode, isSameItem and
 * itemIdentity, and order comes from the note's compareTo. hasSameContents decides whether a
 * matched entry needs rebinding. withValue returns a copy carrying a user, and getKey chooses
 * which user key the entry is grouped under.
 */
package app.adapters

import android.text.TextUtils
import app.calendar.CalendarItemNote
import app.model.User
import app.model.areEquivalent
import app.addons.SortableItem

class CalendarItemActionViewItem(private val calendarItemAction: CalendarItemNote, private val user: User? = null) : SortableItem<CalendarItemActionViewItem> {

    companion object {
        private const val TAG = "CalendarItemActnVwItm"
        private const val EMPTY = ""
    }

    val itemIdentity: Long
        get() = calendarItemAction.hashCode().toLong()

    override fun hasSameContents(other: CalendarItemActionViewItem): Boolean {
        if (this === other) {
            return true
        }

        if (!TextUtils.equals(calendarItemAction.text, other.calendarItemAction.text)) {
            return false
        }

        // Here userId is the note's override public id, not the note's own userId; when both sides
        // lack it, the attached users are compared instead.
        val userId = userId
        if (!TextUtils.equals(userId, other.userId)) {
            return false
        }

        if (TextUtils.isEmpty(userId) && !user.areEquivalent(other.user)) {
            return false
        }

        return TextUtils.equals(iconPublicId, other.iconPublicId) &&
                calendarItemAction.createdAt == other.calendarItemAction.createdAt
    }

    override fun getKey(): String {
        // Only items without an override id are keyed by their user
        return if (calendarItemAction.overridePublicId.isNullOrEmpty()) {
            // With no override id the key is the id of the note's user, so a user with id "u1"
            // gives "u1"; a missing user or an empty id falls back to the shared constant.
            calendarItemAction.userId?.takeIf { !it.id.isNullOrEmpty() }?.id ?: "NO_USER_TO_DISPLAY"
        } else "NO_USER_TO_DISPLAY"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CalendarItemActionViewItem) return false

        return calendarItemAction == other.calendarItemAction
    }

    override fun hashCode(): Int {
        return calendarItemAction.hashCode()
    }

    override fun toString(): String {
        return ("CalendarItemActionViewItem{" +
                "mCalendarItemAction=" + calendarItemAction +
                ", mUser=" + user +
                '}'.toString())
    }

    override fun isSameItem(other: CalendarItemActionViewItem): Boolean {
        // Matches on the note's hash code, which is the same value the adapter uses for item ids.
        return hashCode() == other.hashCode()
    }

    override fun withValue(value: User): CalendarItemActionViewItem {
        return CalendarItemActionViewItem(calendarItemAction, value)
    }

    override fun getValue(): User? {
        return user
    }

    override fun compareTo(other: CalendarItemActionViewItem): Int {
        return calendarItemAction.compareTo(other.calendarItemAction)
    }

    val actionPerformedAt: Long
        get() = calendarItemAction.createdAt

    val actionText: String?
        get() = calendarItemAction.text

    val userId: String?
        get() = calendarItemAction.overridePublicId

    val iconPublicId: String?
        get() = calendarItemAction.iconPublicId
}

/*
 * Wraps one calendar entry as a list row, bundling it with its display type, the viewer's identity
 * and role, time zones, optional summaries, lookup maps and display flags. Equality and hashing
 * are written by hand over every constructor property. The row's start time and a sort key are
 * computed once when the row is built. compareTo, isSameItem and hasSameContents then implement
 * Orderable, so a list can sort rows, match a row to its earlier version by sort key, and check
 * whether its displayed data changed by full equality.
 */
package app.adapters

import app.calendar.CalendarItem
import app.calendar.Shoutout
import app.calendar.WeekRange
import app.calendar.WeekTimeStats
import app.calendar.startMillis
import app.job.model.Job
import app.membership.TeamMembership
import app.model.User
import schedule.TimeWorkedSoFarThisWeek
import com.garlelia.android.crew.ui.schedule.CalendarViewItemType
import location.LocationRecord
import org.joda.time.DateTimeZone
import app.addons.Orderable

/**
 * Because equals and hashCode are overridden, the generated versions are not used, but copy,
 * toString and componentN still are. A new constructor property takes part in equality only if it
 * is also added to both overrides.
 */
data class CalendarViewItem(
        val calendarItem: CalendarItem,
        val calendarItemType: CalendarViewItemType,
        val currentUserId: String,
        val isAdmin: Boolean = false,
        val weeklyShiftSummary: WeekTimeStats? = null,
        val organizationMembership: TeamMembership? = null,
        val timeWorkedSoFarThisWeek: TimeWorkedSoFarThisWeek? = null,
        val isCurrentYear: Boolean,
        val orgTimeZone: DateTimeZone,
        val deviceTimeZone: DateTimeZone,
        val schedule: Shoutout? = null,
        val userMap: Map<String, User>? = null,
        val weekDefinitionMap: Map<String, WeekRange>? = null,
        val approvedTimeOffs: Set<String>? = null,
        val calenderItemIds: Set<String>? = null,
        val showCallToAction: Boolean = true,
        val showAvatarPhotos: Boolean = true,
        val showCreateOption: Boolean = true,
        val orgHasShiftCovers: Boolean = false,
        val location: LocationRecord? = null,
        val idExtra: String? = null,
        val startOverride: Long? = null,
        val job: Job? = null
) : Orderable<CalendarViewItem> {

    /**
     * Compares every constructor property one at a time and returns false at the first mismatch.
     * The derived sortKey and startMillis are not compared directly, since they are built from
     * calendarItem, calendarItemType, idExtra and startOverride.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        // A data class is final, so this check matches exactly this class and never a subclass.
        if (other !is CalendarViewItem) return false

        if (calendarItem != other.calendarItem) return false
        if (calendarItemType != other.calendarItemType) return false
        if (currentUserId != other.currentUserId) return false
        if (isAdmin != other.isAdmin) return false
        if (weeklyShiftSummary != other.weeklyShiftSummary) return false
        if (organizationMembership != other.organizationMembership) return false
        if (timeWorkedSoFarThisWeek != other.timeWorkedSoFarThisWeek) return false
        if (isCurrentYear != other.isCurrentYear) return false
        if (orgTimeZone != other.orgTimeZone) return false
        if (deviceTimeZone != other.deviceTimeZone) return false
        if (schedule != other.schedule) return false
        // For standard Kotlin maps and sets, != compares entries rather than references, so two
        // maps built separately with the same contents count as equal.
        if (userMap != other.userMap) return false
        if (weekDefinitionMap != other.weekDefinitionMap) return false
        if (approvedTimeOffs != other.approvedTimeOffs) return false
        if (calenderItemIds != other.calenderItemIds) return false
        if (showCallToAction != other.showCallToAction) return false
        if (showAvatarPhotos != other.showAvatarPhotos) return false
        if (showCreateOption != other.showCreateOption) return false
        if (orgHasShiftCovers != other.orgHasShiftCovers) return false
        if (location != other.location) return false
        if (idExtra != other.idExtra) return false
        if (startOverride != other.startOverride) return false
        if (job != other.job) return false

        return true
    }

    /**
     * Uses the usual 31-multiplier fold in the same property order as equals. A null property adds
     * 0 and a Boolean adds 1 or 0, so equal objects always get equal hashes.
     */
    override fun hashCode(): Int {
        var result = calendarItem.hashCode()
        result = 31 * result + calendarItemType.hashCode()
        result = 31 * result + currentUserId.hashCode()
        result = 31 * result + (if (isAdmin) 1 else 0)
        result = 31 * result + (weeklyShiftSummary?.hashCode() ?: 0)
        result = 31 * result + (organizationMembership?.hashCode() ?: 0)
        result = 31 * result + (timeWorkedSoFarThisWeek?.hashCode() ?: 0)
        result = 31 * result + (if (isCurrentYear) 1 else 0)
        result = 31 * result + orgTimeZone.hashCode()
        result = 31 * result + deviceTimeZone.hashCode()
        result = 31 * result + (schedule?.hashCode() ?: 0)
        result = 31 * result + (userMap?.hashCode() ?: 0)
        result = 31 * result + (weekDefinitionMap?.hashCode() ?: 0)
        result = 31 * result + (approvedTimeOffs?.hashCode() ?: 0)
        result = 31 * result + (calenderItemIds?.hashCode() ?: 0)
        result = 31 * result + (if (showCallToAction) 1 else 0)
        result = 31 * result + (if (showAvatarPhotos) 1 else 0)
        result = 31 * result + (if (showCreateOption) 1 else 0)
        result = 31 * result + (if (orgHasShiftCovers) 1 else 0)
        result = 31 * result + (location?.hashCode() ?: 0)
        result = 31 * result + (idExtra?.hashCode() ?: 0)
        result = 31 * result + (startOverride?.hashCode() ?: 0)
        result = 31 * result + (job?.hashCode() ?: 0)
        return result
    }

    // Used for sorting across types
    private val sortKey = calendarItemType.name + calendarItem.id + idExtra

    /**
     * A non-null startOverride takes priority over the item's own start. Because this runs in the
     * constructor, a copy() that changes startOverride gets a freshly computed value.
     */
    val startMillis = startOverride ?: calendarItem.startMillis

    /**
     * Each takeIf turns a tie (0) into null, so the elvis moves on to the next key. For example,
     * two rows that both start at 1000 with type ordinals 0 and 2 give a negative result, so the
     * row whose type is declared first sorts first. A null idExtra becomes the text "null" inside
     * sortKey. This method returns 0 only when sortKeys match, even if other fields differ.
     */
    override fun compareTo(other: CalendarViewItem): Int {
        // Order by start time, then item type, then sort key
        return startMillis.compareTo(other.startMillis)
                .takeIf { it != 0 }
                ?: calendarItemType.ordinal.compareTo(other.calendarItemType.ordinal)
                        .takeIf { it != 0 }
                ?: sortKey.compareTo(other.sortKey)
    }

    /**
     * Ignores start time and content, so a row whose start changed but whose type, item id and
     * idExtra did not is still the same item.
     */
    override fun isSameItem(another: CalendarViewItem): Boolean {
        // When we have two CalendarViewItems with the same sortKey, they should be considered the same item
        return sortKey == another.sortKey
    }

    /**
     * Every constructor property takes part here through equals. A change in any field makes this
     * false.
     */
    override fun hasSameContents(another: CalendarViewItem): Boolean {
        // When we have two equal CalendarViewItems, they have identical data
        return this == another
    }
}

/*
 * Defines a closed set of actions on one calendar item, each keeping the target item's id plus the
 * data that action needs, so a when over the type can be exhaustive.
 */
package calendar

sealed class CalendarItemAction(val calendarItemId: String) {
    /**
     * AddUser takes userId before the item id, unlike every other action here, so positional calls
     * must follow each constructor's own order.
     */
    class AddUser(val userId: String, calendarItemId: String) : CalendarItemAction(calendarItemId)
    class ApproveUser(calendarItemId: String, val userId: String) :
        CalendarItemAction(calendarItemId)

    class DeclineUser(calendarItemId: String, val userId: String) :
        CalendarItemAction(calendarItemId)

    class Cancel(calendarItemId: String) : CalendarItemAction(calendarItemId)
    class Confirm(calendarItemId: String) : CalendarItemAction(calendarItemId)
    class Dismiss(calendarItemId: String) : CalendarItemAction(calendarItemId)
    class SetFlag(calendarItemId: String, val flag: Boolean) : CalendarItemAction(calendarItemId)

    /**
     * userId is private here and in ReleaseShift, so code outside these classes cannot read it.
     */
    class ClaimShift(
        calendarItemId: String,
        private val userId: String
    ) : CalendarItemAction(calendarItemId)

    class ReleaseShift(
        calendarItemId: String,
        private val userId: String
    ) : CalendarItemAction(calendarItemId)

    class RemoveUser(calendarItemId: String, val userId: String) :
        CalendarItemAction(calendarItemId)

    class ReassignUser(calendarItemId: String, val userId: String) :
        CalendarItemAction(calendarItemId)

    class UnassignUser(calendarItemId: String, val userId: String) :
        CalendarItemAction(calendarItemId)

    class ReplaceMember(
        calendarItemId: String,
        val existingMemberId: String,
        val newMemberId: String
    ) :
        CalendarItemAction(calendarItemId)

    /**
     * Names one occurrence of a recurring schedule by the schedule id and its occurrence time.
     */
    class RecurrenceOccurrence(
        calendarItemId: String,
        val recurrenceScheduleId: String,
        val occurrenceTime: Long,
    ) : CalendarItemAction(calendarItemId)
}

/*
 * Defines keys for calendar entries: two keys built from strings, and a typed family that carries
 * a millisecond timestamp and a fixed type name. The base class declares no members, so callers
 * must check the subtype before reading any of them.
 */
package io.crew.calendar.today

internal sealed class CalendarKey {

    /**
     * This is a plain class, not a data class, so equality is by identity. Here timestamp returns
     * calendarItemId and id returns organizationId.
     */
    class ItemKey(private val organizationId: String,
                  private val calendarItemId: String) : CalendarKey() {

        val timestamp get() = calendarItemId
        val id get() = organizationId
    }

    class ScheduleKey(private val organizationId: String,
                      private val scheduleId: String) : CalendarKey() {

        val timestamp get() = organizationId
        val id get() = scheduleId
    }

    sealed class TypedItemKey(private val typeName: String,
                              private val itemId: String,
                              private val timestampMs: Long) : CalendarKey() {

        val timestamp get() = timestampMs
        val id get() = itemId
        val type get() = typeName

        /**
         * Each subclass passes its organizationId as the item id and fixes the type string. For
         * example, MeetingKey("a", 5) has id "a", type "meeting" and timestamp 5.
         */
        class MeetingKey(organizationId: String,
                         timestamp: Long) : TypedItemKey("meeting", organizationId, timestamp)

        class PhotoScheduleKey(organizationId: String,
                               timestamp: Long) : TypedItemKey("photo_schedule", organizationId, timestamp)

        class AssignedShiftKey(organizationId: String,
                               timestamp: Long) : TypedItemKey("assigned_shift", organizationId, timestamp)

        class ShiftAssignmentKey(organizationId: String,
                                 timestamp: Long) : TypedItemKey("cover", organizationId, timestamp)

        class TimeOffKey(organizationId: String,
                         timestamp: Long) : TypedItemKey("time_off", organizationId, timestamp)
    }
}

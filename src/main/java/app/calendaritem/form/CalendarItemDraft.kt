/*
 * Holds the editable fields of one calendar item while it is being composed. A Builder assembles
 * it, and after that its var properties are changed directly. The Builder forces allDay on for
 * time off, whether time off comes through mode or through type. The derived event properties turn
 * start and end into DateTimeEvent values of kind DATE or DATE_TIME. Members are kept in one
 * mutable collection that is refilled in place rather than reassigned.
 */
package app.calendaritem.form

import app.calendar.DateTimeEvent
import app.member.Member
import app.util3.DateTimeHelper
import com.garlelia.android.crew.ui.calendaritem.create.CreateCalendarItemMode
import io.crew.android.models.calendaritems.CalendarItemType
import io.crew.android.models.calendaritems.DateTimeEventType
import io.crew.android.models.calendaritems.RecurrenceSchedule
import org.joda.time.DateTime
import java.io.Serializable
import java.util.HashSet

/**
 * A mutable object holding the fields of a calendar item being composed, created through [Builder].
 */
class CalendarItemDraft private constructor(
    var name: String?,
    var start: DateTime,
    var end: DateTime,
    var allDay: Boolean,
    var recurrence: RecurrenceSchedule?,
    var notes: String?,
    var location: String?,
    val editable: Boolean,
    val members: MutableCollection<Member>,
    val mode: CreateCalendarItemMode?,
    val type: CalendarItemType?,
    var timeOffOverride: Boolean?
) : Serializable {

    /**
     * DATE when the item is all day, or when it is time off by either mode or type, so time off
     * stays DATE even after allDay is set to false. Otherwise DATE_TIME.
     */
    val eventType get() =
        if (allDay || mode == CreateCalendarItemMode.TIME_OFF || type == CalendarItemType.TIME_OFF)
            DateTimeEventType.DATE
        else
            DateTimeEventType.DATE_TIME

    /**
     * The type here follows allDay only, so it can differ from type for time off with allDay
     * set to false.
     */
    val startEvent get() = DateTimeHelper
        .formatIsoDate(start, allDay)
        .let { value ->
            if (allDay)
                DateTimeEvent(type = DateTimeEventType.DATE, value = value)
            else
                DateTimeEvent(type = DateTimeEventType.DATE_TIME, value = value)
        }

    /**
     * Mirrors startEvent for the end time, choosing the kind from allDay alone in the same way.
     */
    val endEvent get() = DateTimeHelper
        .formatIsoDate(end, allDay)
        .let { value ->
            if (allDay)
                DateTimeEvent(type = DateTimeEventType.DATE, value = value)
            else
                DateTimeEvent(type = DateTimeEventType.DATE_TIME, value = value)
        }

    /**
     * Clears and refills the existing collection instead of swapping it, so the final members
     * reference keeps pointing at the current members.
     */
    fun replaceMembers(members: Collection<Member>) {
        this.members.clear()
        this.members.addAll(members)
    }

    class Builder(
        private val start: DateTime,
        private val end: DateTime
    ) {
        private var name: String? = null
        private var allDay = false
        private var recurrence: RecurrenceSchedule? = null
        private var notes: String? = null
        private var location: String? = null
        private var editable = true
        private val members = HashSet<Member>()
        private var mode: CreateCalendarItemMode? = null
        private var type: CalendarItemType? = null
        private var timeOffOverride: Boolean? = null

        /**
         * Hands over the Builder's own members set without copying, so the draft and the Builder
         * share one HashSet. The Builder has no setter for timeOffOverride, so each built draft
         * starts with it null.
         */
        fun build() = CalendarItemDraft(
            name, start, end, allDay, recurrence, notes,
            location, editable, members, mode, type, timeOffOverride
        )

        /**
         * Choosing TIME_OFF turns allDay on, but calls apply in order. setMode(TIME_OFF) followed
         * by setAllDay(false) ends with allDay false, while the reverse order ends with true.
         */
        fun setMode(mode: CreateCalendarItemMode?): Builder {
            this.mode = mode
            if (mode == CreateCalendarItemMode.TIME_OFF) {
                setAllDay(true)
            }
            return this
        }

        /**
         * Same rule as setMode: a TIME_OFF type forces allDay on, and a later setAllDay call can
         * still undo it.
         */
        fun setType(type: CalendarItemType?): Builder {
            this.type = type
            if (type == CalendarItemType.TIME_OFF) setAllDay(true)
            return this
        }

        fun setAllDay(allDay: Boolean) = apply { this.allDay = allDay }
        fun setLocation(location: String?) = apply { this.location = location }
        /**
         * The HashSet drops members that are equal to each other, so duplicates in the input are
         * stored once.
         */
        fun setMembers(members: Collection<Member>) = apply {
            this.members.clear()
            this.members.addAll(members)
        }

        fun setName(name: String?) = apply { this.name = name }
        fun setNotes(notes: String?) = apply { this.notes = notes }
        fun setRecurrence(recurrence: RecurrenceSchedule?) = apply { this.recurrence = recurrence }
        fun setEditable(editable: Boolean) = apply { this.editable = editable }
    }
}

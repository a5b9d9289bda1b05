/*
 * Models the two row kinds of the availability review list, a day's time ranges and a free-text
 * note, as Orderable items that a sorted list can rank and diff. Each subclass fixes its type at
 * construction, and that type alone drives ordering. All day rows therefore compare equal to each
 * other, and they rank against notes by the type enum's declaration order.
 */
package com.garlelia.android.crew.ui.availability

import app.addons.Orderable
import availability.AvailabilityRange
import com.garlelia.android.crew.ui.availability.DayAndNotesViewItemType.DAY
import com.garlelia.android.crew.ui.availability.DayAndNotesViewItemType.NOTES
import io.crew.android.models.crew.DayOfWeek

sealed class DayAndNotesViewItem(
    val type: DayAndNotesViewItemType
) : Orderable<DayAndNotesViewItem> {

    class DayAvailability(
        val dayOfWeek: DayOfWeek?,
        val timeSlots: List<AvailabilityRange?>?,
        val allDay: Boolean?
    ) : DayAndNotesViewItem(DAY) {
        override fun hasSameContents(another: DayAndNotesViewItem): Boolean {
            // A null timeSlots never matches, not even another null list, because the safe call
            // yields null and only true passes.
            return another is DayAvailability && dayOfWeek == another.dayOfWeek &&
                timeSlots?.equals(another.timeSlots) == true  && allDay == another.allDay
        }

        override fun isSameItem(another: DayAndNotesViewItem): Boolean {
            // Identity uses the same fields as contents, so changing any of them makes the row a
            // different item rather than an updated one.
            return another is DayAvailability && dayOfWeek == another.dayOfWeek &&
                timeSlots?.equals(another.timeSlots) == true  && allDay == another.allDay
        }

        override fun compareTo(other: DayAndNotesViewItem): Int {
            return type.compareTo(other.type)
        }
    }

    class Notes(val text: String?

    ) : DayAndNotesViewItem(NOTES) {
        override fun hasSameContents(another: DayAndNotesViewItem): Boolean {
            return another is Notes && text == another.text
        }

        override fun isSameItem(another: DayAndNotesViewItem): Boolean {
            // Two notes with equal text, both null included, count as the same item.
            return another is Notes && text == another.text
        }

        override fun compareTo(other: DayAndNotesViewItem): Int {
            return type.compareTo(other.type)
        }
    }
}

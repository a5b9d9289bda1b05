/*
 * Holds the state of an availability entry form: per-day time ranges and all-day flags, hour
 * limits, dates, approval details and notes. buildDayAvailabilityList turns the per-day maps into
 * a list indexed by DayOfWeek ordinal, with each day's ranges sorted by start time.
 * isAvailabilityEmpty rebuilds that list on every call to decide whether anything has been
 * entered.
 */
package com.garlelia.android.crew.ui.availability

import app.crew.model.EntityReference
import availability.AvailabilityRange
import io.crew.android.models.availability.AvailabilityApproval
import io.crew.android.models.availability.ExpirationState
import io.crew.android.models.crew.DayOfWeek

data class EnterAvailabilityModel(
    val userId: String,
    val orgId: String,
    val id: String? = null,
    val availabilityRanges: MutableMap<DayOfWeek, MutableList<AvailabilityRange>>? = mutableMapOf(),
    val allDayAvailability: MutableMap<DayOfWeek, Boolean> = mutableMapOf(),
    val minHoursPerWeek: Float? = null,
    val maxHoursPerWeek: Float? = null,
    val minHoursPerShift: Float? = null,
    val maxHoursPerShift: Float? = null,
    val startDate: Long? = null,
    val expirationDate: Long? = null,
    val expirationState: ExpirationState? = null,
    val approvalStatus: AvailabilityApproval? = null,
    val updatedByUserId: EntityReference? = null,
    val isPendingWithPreviouslyApproved: Boolean = false,
    val isApprovedWithCurrentlyPending: Boolean = false,
    val displayContent: String? = null,
    val notes: String? = null,
    val isStructured: Boolean? = null
) {

    fun buildDayAvailabilityList(): MutableList<DayAndNotesViewItem.DayAvailability> {
        return mutableListOf<DayAndNotesViewItem.DayAvailability>().apply {
            val availabilityRanges = availabilityRanges
            // The placeholders give the list its size so that the ordinal assignment below can
            // overwrite entries; daysInWeek must be at least the number of DayOfWeek values, or
            // that assignment goes out of bounds.
            addAll(List(DayAndNotesFormAdapter.daysInWeek) {
                DayAndNotesViewItem.DayAvailability(null, null, false)
            })
            for (day in DayOfWeek.values()) {
                val timeSlots = availabilityRanges?.get(day)
                // A day missing from the map gives null here, not false.
                val allDay = allDayAvailability[day]
                this[day.ordinal] = DayAndNotesViewItem.DayAvailability(
                        dayOfWeek = day,
                        timeSlots = timeSlots?.sortedWith(AvailabilityRangeComparator()),
                        allDay = allDay
                )
            }
        }
    }

    fun isAvailabilityEmpty(): Boolean {
        val dayAvailabilityList = buildDayAvailabilityList()
        for (dayAvailability in dayAvailabilityList) {
            // The result is true only when no day is all-day and no day has a non-empty slot list;
            // null slot lists count as empty.
            if (dayAvailability.allDay == true) {
                return false
            }
            val timeSlots = dayAvailability.timeSlots
            if (timeSlots?.isEmpty() == false) {
                return false
            }
        }
        return true
    }

    class AvailabilityRangeComparator : Comparator<AvailabilityRange> {
        override fun compare(o1: AvailabilityRange?, o2: AvailabilityRange?): Int {
            val firstAvailabilityStartTime = o1?.startTime?.toDateTime()
            val secondAvailabilityStartTime = o2?.startTime?.toDateTime()

            // compareValues orders null before any value, so ranges without a start time sort
            // first.
            return compareValues(firstAvailabilityStartTime, secondAvailabilityStartTime)
        }
    }
}

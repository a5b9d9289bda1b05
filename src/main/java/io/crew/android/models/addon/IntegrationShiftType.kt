/*
 * Maps a calendar item type to the integration shift type, which Gson serializes as "SHIFT".
 */
package io.crew.android.models.addon

import com.google.gson.annotations.SerializedName
import io.crew.android.models.calendaritems.CalendarItemType

enum class IntegrationShiftType {
    @SerializedName("SHIFT")
    SHIFT;

    companion object {

        fun fromCalendarItemType(calendarItemType: CalendarItemType): IntegrationShiftType? {
            return when (calendarItemType) {
                // Only multi-assignee shifts map; every other calendar type returns null.
                CalendarItemType.MULTI_ASSIGNEE_SHIFT -> SHIFT
                else -> {
                    null
                }
            }
        }
    }
}

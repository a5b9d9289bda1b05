/*
 * Maps a tab key to its CalendarFilters, written under tabOptions; the map starts empty and is
 * mutable.
 */
package calendar.filter.ui

import com.google.gson.annotations.SerializedName

data class CalendarTabFilterHolder(
	@SerializedName("tabOptions") val tabFilters: MutableMap<String, CalendarFilters> = mutableMapOf()
) {
	companion object
}

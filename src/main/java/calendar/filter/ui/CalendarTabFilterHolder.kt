package calendar.filter.ui

import u9.c_2

/**
 * Keyed by tab. Copies share the same mutable map, so edits show in both.
 */
internal data class CalendarTabFilterHolder(
	@c_2("tabOptions") val tabFilters: MutableMap<String, CalendarFilters> = mutableMapOf()
) {
	companion object
}

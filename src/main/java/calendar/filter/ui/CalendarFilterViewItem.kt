/*
 * Pairs the currently valid filter options with the user's selections for rendering.
 */
package calendar.filter.ui

data class CalendarFilterViewItem(
        val validOptions: CalendarFilters,
        val selections: CalendarFilters)

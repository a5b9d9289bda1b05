package app.agenda.model

import com.garlelia.android.crew.ui.agenda.AgendaViewModelFactory.FilterViewState

/**
 * Whether the agenda gets one header row for every day of its range, items or not. The full and
 * personal calendars list every day so each can offer creating an item; the coverage, my-day and
 * my-assigned-shifts lists show only days that have rows, so an empty list can show its empty
 * state.
 */
fun shouldIncludeDayItems(filter: FilterViewState): Boolean =
    filter == FilterViewState.SHOW_ALL || filter == FilterViewState.SHOW_PERSONAL

package com.garlelia.android.crew.ui.schedule

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.calendar.CalendarItem
import app.data.CalendarItemRepository

/**
 * Loads the calendar item whose action is being confirmed and hands it to the view, again on
 * every change, while started.
 */
class CalendarConfirmActionPresenter(
    private val organizationId: String,
    private val userId: String,
    private val calendarItemRepository: CalendarItemRepository,
    private val calendarItemId: String,
    private val view: CalendarShiftRequestsView
) {
    private var item: LiveData<CalendarItem>? = null

    private val itemObserver = Observer<CalendarItem?> { calendarItem ->
        // Only an item of this organization is shown; nothing is told until it is loaded.
        if (calendarItem != null && calendarItem.organizationId?.id == organizationId) {
            view.onShiftRequestsLoaded(listOf(calendarItem))
        }
    }

    fun start() {
        if (item != null) return
        calendarItemRepository.startListening()
        item = calendarItemRepository.getItem(calendarItemId).also { it.observeForever(itemObserver) }
    }

    fun stop() {
        val current = item ?: return
        current.removeObserver(itemObserver)
        item = null
        calendarItemRepository.stopListening()
    }
}

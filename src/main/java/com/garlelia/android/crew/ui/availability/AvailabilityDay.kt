/*
 * Holds one weekday's availability ranges and a selection flag; pruning edits the entry list in
 * place, and getEntries hands out that same list, so holders of it see the result.
 */
package com.garlelia.android.crew.ui.availability

import availability.AvailabilityRange
import io.crew.android.models.crew.DayOfWeek

class AvailabilityDay(
  private val dayOfTheWeek: DayOfWeek,
  private val entries: MutableList<AvailabilityRange?>,
  private var selected: Boolean
) {

    fun removeIncompleteEntries() {
        // A null entry fails the start check, so it is dropped along with any range lacking a
        // start or end.
        val completeEntries = entries.filter { it?.startTime != null && it.endTime != null }
        entries.clear()
        entries.addAll(completeEntries)
    }

    fun getDayOfWeek() = dayOfTheWeek
    fun getEntries() = entries
    fun isSelected() = selected
    fun setSelected(selected: Boolean) {
        this.selected = selected
    }
}

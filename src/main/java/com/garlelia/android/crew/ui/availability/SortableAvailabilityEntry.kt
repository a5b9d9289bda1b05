package com.garlelia.android.crew.ui.availability

import availability.AvailabilityRange
import app.addons.Orderable
import org.apache.commons.lang3.ObjectUtils

class SortableAvailabilityEntry(
  private var entry: AvailabilityRange?,
  private var selected: Boolean
) : Orderable<SortableAvailabilityEntry> {

    fun isSelected(): Boolean {
        return selected
    }

    fun getEntry(): AvailabilityRange? {
        return entry
    }

    fun setSelected(selected: Boolean) {
        this.selected = selected
    }

    // Matching start or matching end, and both ordered at the same start time
    override fun isSameItem(item: SortableAvailabilityEntry): Boolean {
        return (entry?.startTime == item.entry?.startTime
          || (entry?.endTime == item.entry?.endTime
          ))
          && compareTo(item) == 0
    }

    /**
     * Same rule as isSameItem, so any item judged the same is also treated as unchanged.
     */
    override fun hasSameContents(item: SortableAvailabilityEntry): Boolean {
        return (entry?.startTime == item.entry?.startTime
          || (entry?.endTime == item.entry?.endTime
          ))
          && compareTo(item) == 0
    }

    /**
     * Orders by start time only. A null entry or start passes null to ObjectUtils.compare.
     */
    override fun compareTo(other: SortableAvailabilityEntry): Int {
        return ObjectUtils.compare(entry?.startTime?.toDateTime(), other.entry?.startTime?.toDateTime())
    }
}

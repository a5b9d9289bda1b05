/*
 * Wraps a mutable list of day availability rows so that callers can edit the entries in place.
 */
package com.garlelia.android.crew.ui.availability

class DayEntries(
    val entries: MutableList<DayAndNotesViewItem.DayAvailability>
)

package io.crew.calendar.detail

import app.databinding.HeaderBinding
import app.resources.StringIds
import calendar.detail.viewitem.AssignedHeader
import viewitem.AssignedUnlinkedHeader
import viewitem.AttendingHeader
import viewitem.NotesHeader
import viewitem.RequestingHeader
import calendar.detail.viewitem.ViewItem

class HeaderViewHolder(private val bindings: HeaderBinding) : BaseViewHolder(bindings) {

    /**
     * Accepts any ViewItem, but only the five header types are handled. Any other item throws
     * IllegalStateException, so only header items may be routed here.
     */
    fun bind(item: ViewItem) {
        when(item) {
            is AssignedHeader -> bindings.header.setText(StringIds.assigned)
            is AssignedUnlinkedHeader -> bindings.header.setText(StringIds.assigned_but_unlinked)
            is AttendingHeader -> bindings.header.setText(StringIds.attending)
            is RequestingHeader -> bindings.header.setText(StringIds.requesting)
            is NotesHeader -> bindings.header.setText(StringIds.notes)
            else -> error("Invalid header view item")
        }
    }
}

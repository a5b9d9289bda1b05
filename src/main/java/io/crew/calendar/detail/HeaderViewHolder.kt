/*
 * Binds a section header by choosing the label string resource from the concrete header type of
 * the view item.
 */
package io.crew.calendar.detail

import app.databinding.HeaderBinding
import app.resources.StringIds
import calendar.detail.viewitem.AssignedHeader
import calendar.detail.viewitem.ExternalUserHeader
import calendar.detail.viewitem.MeetingMembersHeader
import calendar.detail.viewitem.NotesHeader
import calendar.detail.viewitem.TimeOffHeader
import calendar.detail.viewitem.ViewItem

class HeaderViewHolder(private val bindings: HeaderBinding) : BaseViewHolder(bindings) {

    fun bind(item: ViewItem) {
        // Only the five header types are accepted; any other ViewItem reaching this holder throws
        // IllegalStateException from error(), so the adapter must route only headers here.
        when(item) {
            is AssignedHeader -> bindings.headerText.setText(StringIds.assigned)
            is ExternalUserHeader -> bindings.headerText.setText(StringIds.assigned_but_unlinked)
            is MeetingMembersHeader -> bindings.headerText.setText(StringIds.attending)
            is TimeOffHeader -> bindings.headerText.setText(StringIds.requesting)
            is NotesHeader -> bindings.headerText.setText(StringIds.notes)
            else -> error("Invalid header view item")
        }
    }
}

package calendar.detail.viewitem

import app.resources.LayoutIds

/**
 * [ViewItem] subclass that represents the notes section for a [CalendarItem]
 */
internal data class NotesViewItem(val notes: String?) : ViewItem(6, LayoutIds.detail_viewitem_notes)

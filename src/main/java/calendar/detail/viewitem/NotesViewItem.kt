package calendar.detail.viewitem

import com.garlelia.android.crew.R

/**
 * [ViewItem] subclass that represents the notes section for a [CalendarItem]
 */
data class NotesViewItem(val notes: String?) : ViewItem(6, R.layout.detail_viewitem_notes)

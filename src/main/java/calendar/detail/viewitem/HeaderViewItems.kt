package calendar.detail.viewitem

import com.garlelia.android.crew.R

/**
 * Section headers of the detail list. Each sorts one view type ahead of the rows it heads: 3 comes
 * before the member rows (4), 5 before the external user and notes rows (6).
 */
object AssignedHeader : ViewItem(3, R.layout.detail_viewitem_header)

object MeetingMembersHeader : ViewItem(3, R.layout.detail_viewitem_header)

object TimeOffHeader : ViewItem(3, R.layout.detail_viewitem_header)

object ExternalUserHeader : ViewItem(5, R.layout.detail_viewitem_header)

object NotesHeader : ViewItem(5, R.layout.detail_viewitem_header)

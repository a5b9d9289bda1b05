/*
 * Describes the get-coverage row. Its sortKey of 0 places it ahead of any item with a higher key.
 */
package io.crew.calendar.shiftrequest

import com.garlelia.android.crew.R

data class GetShiftCoverageViewItem(val organizationId: String) : ShiftRequestViewItem(
    sortKey = 0,
    layoutRes = R.layout.shift_request_viewitem_get_coverage
)

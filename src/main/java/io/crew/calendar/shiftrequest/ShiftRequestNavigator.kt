/*
 * Opens shift-request destinations by formatting a route pattern and handing the link to the
 * fragment's activity. The public functions only delegate to the private launchers.
 */
package io.crew.calendar.shiftrequest

import app.resources4.openRouterLink
import io.crew.constants.routing.RouteType

fun openCoverage(fragment: ShiftRequestFragment, organizationId: String) {
    launchCoverageUrl(fragment, organizationId)
}

fun openItemDetail(fragment: ShiftRequestFragment, calendarItemId: String) {
    launchItemDetailUrl(fragment, calendarItemId)
}

private fun launchItemDetailUrl(fragment: ShiftRequestFragment, calendarItemId: String) {
    // The route's first slot is filled with the literal "null"; only the item id is real.
    val url = RouteType.INTERNAL_CALENDAR_ITEM_DETAIL.mFormattableFormat.format("null", calendarItemId)
    // If the fragment is detached, activity is null and nothing opens.
    fragment.activity?.openRouterLink(url)
}

private fun launchCoverageUrl(fragment: ShiftRequestFragment, organizationId: String) {
    // Only the organization id is passed to the pattern.
    val url = RouteType.INTERNAL_GET_COVERAGE.mFormattableFormat.format(organizationId)
    fragment.activity?.openRouterLink(url)
}

/*
 * Row model holding the onsite text shown for a location group.
 */
package app.details.ui

import io.crew.android.details.base.DetailViewItemType

data class OnsiteItem(
    val text: String
) : DetailItem(DetailViewItemType.LOCATION_GROUP_ONSITE_TEXT) {

    override fun toString() = "Onsite(text=$text)"
}

/*
 * Row model carrying the title text for a location group's details.
 */
package app.details.ui

import io.crew.android.details.base.DetailViewItemType

data class TitleItem(
    val title: String
) : DetailItem(DetailViewItemType.LOCATION_GROUP_TITLE) {

    override fun toString() = "Title(title=$title)"
}

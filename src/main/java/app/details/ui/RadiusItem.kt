/*
 * Location group radius row, held as a key and value pair of strings.
 */
package app.details.ui

import io.crew.android.details.base.DetailViewItemType

data class RadiusItem(
    val key: String,
    val value: String
) : DetailItem(DetailViewItemType.LOCATION_GROUP_RADIUS) {

    override fun toString() = "Radius(key=$key, value=$value)"
}

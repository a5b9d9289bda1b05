/*
 * Map row data: a point given by lat and lng, a radius, and stroke and fill colors held as Int
 * values.
 */
package app.details.ui

import io.crew.android.details.base.DetailViewItemType

internal data class MapItem(
    val lat: Double,
    val lng: Double,
    val radius: Double,
    val strokeColor: Int,
    val fillColor: Int
) : DetailItem(DetailViewItemType.LOCATION_GROUP_MAP) {

    override fun toString(): String =
        "Map(lat=$lat, lng=$lng, radius=$radius, strokeColor=$strokeColor, fillColor=$fillColor)"
}

/*
 * Detail row of type LOCATION_GROUP_ADDRESS holding one key and its value as text.
 */
package app.details.ui

import io.crew.android.details.base.DetailViewItemType

internal data class AddressItem(
    val key: String,
    val value: String
) : DetailItem(DetailViewItemType.LOCATION_GROUP_ADDRESS) {

    override fun toString(): String = "Address(key=$key, value=$value)"
}

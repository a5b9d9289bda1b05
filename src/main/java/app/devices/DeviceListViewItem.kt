/*
 * Holds one device row's data. Rows are the same item when deviceId matches, and unchanged only
 * when all four fields are equal.
 */
package app.devices

import io.crew.android.models.device.DeviceRegistration
import app.addons.Orderable

data class DeviceListViewItem (
    val deviceId: String?,
    val name: String?,
    val deviceType: DeviceRegistration.DeviceType?,
    val isCurrentDevice: Boolean
) : Orderable<DeviceListViewItem> {

    override fun isSameItem(another: DeviceListViewItem): Boolean {
        return deviceId == another.deviceId
    }

    override fun hasSameContents(another: DeviceListViewItem): Boolean {
        return this == another
    }

    /**
     * Example: ids "a" and "b" give a negative result, while "a" against a null id is compared
     * with "" and gives a positive one.
     */
    override fun compareTo(other: DeviceListViewItem): Int {
        // Items without a device id are treated as equal to any other item
        return deviceId?.compareTo(other.deviceId ?: "") ?: 0
    }
}

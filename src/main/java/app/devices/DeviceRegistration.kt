/*
 * Maps a registration to a row. A null deviceId is never current, since currentDeviceId is
 * non-null.
 */
package app.devices

import io.crew.android.models.device.DeviceRegistration

fun DeviceRegistration.toDeviceItem(currentDeviceId: String): DeviceListViewItem {
    return DeviceListViewItem(
        deviceId = deviceId,
        name = name,
        deviceType = deviceType,
        isCurrentDevice = this.deviceId == currentDeviceId
    )
}

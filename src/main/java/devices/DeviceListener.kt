package devices

import app.devices.DeviceClickListener

/**
 * The manage-devices screen: tapping a device asks to confirm removing it. The row's id is the
 * push token that removeDevice takes.
 */
interface DeviceListener : DeviceClickListener {
    fun showDeleteConfirmation(pushToken: String?)

    override fun onDeviceClick(deviceId: String?) = showDeleteConfirmation(deviceId)
}

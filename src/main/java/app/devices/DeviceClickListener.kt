package app.devices

/**
 * Told which device row was tapped; the id is null when the row carries none.
 */
interface DeviceClickListener {
    fun onDeviceClick(deviceId: String?)
}

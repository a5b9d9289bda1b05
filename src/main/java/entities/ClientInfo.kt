package entities

/**
 * What the app tells about the device it runs on: app version, Android version and device name.
 */
data class ClientInfo(
    val appVersion: String,
    val osVersion: String,
    val deviceName: String
)

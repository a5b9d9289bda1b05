package app.util3

import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import app.buildinfo.BuildInfo
import app.config2.AppConfig2
import app.model.User
import com.garlelia.android.crew.Application
import com.garlelia.android.crew.permissions.PermissionType
import io.crew.android.models.device.DeviceRegistration
import org.joda.time.DateTimeZone
import permissions.PermissionStatus

/**
 * Creates the device registration request.
 *
 * @param token registration token.
 * @param user current user if available.
 * @param config provides the stored device id.
 * @return a device registration object to send to the server, or null without a user id.
 */
fun createDeviceRegistration(token: String?, user: User?, config: AppConfig2): DeviceRegistration? {
    // Returns null without a user or user id. A null token is still passed through.
    if (user == null) {
        return null
    }

    if (TextUtils.isEmpty(user.id)) {
        return null
    }

    // Build OS information using human readable values.
    val os = "Android v" + Build.VERSION.RELEASE
    val userAgent = BuildInfo.versionLabel
    // The API number as text, for example "33".
    val osVersion = Build.VERSION.SDK_INT.toString() // API number
    val deviceName = deviceName
    val timeZoneName = DateTimeZone.getDefault().id

    // Add device info using some data we have locally from the phone
    val deviceRegistration = DeviceRegistration()
    // Permissions are read once, at build time, so a later grant needs a rebuilt registration.
    val permissionStatus = PermissionStatus()
    val manufacturer = DeviceInfo.getInstance().phoneModel
    deviceRegistration.name = deviceName
    deviceRegistration.token = token
    deviceRegistration.model = manufacturer
    deviceRegistration.deviceType = DeviceRegistration.DeviceType.ANDROID
    deviceRegistration.app = DeviceRegistration.App.CREW
    deviceRegistration.agentClass = DeviceRegistration.AgentClass.MOBILE
    deviceRegistration.os = os
    deviceRegistration.userAgent = userAgent
    deviceRegistration.deviceId = config.getStoredDeviceId()
    deviceRegistration.timeZoneName = timeZoneName
    deviceRegistration.osName = os
    deviceRegistration.osVersion = osVersion
    deviceRegistration.appVersion = userAgent

    // Separately save the device permissions
    run {
        // Permissions report "authorized" or "denied", but notificationsEnabled reports "true" or
        // "false".
        deviceRegistration.permissions["push"] = when (permissionStatus.hasCloudMessagingPermission()) {
            true -> "authorized"
            else -> "denied"
        }
        // Every permission in the group must be granted, or the group is reported as denied.
        deviceRegistration.permissions["contact"] = when (permissionStatus.hasAllPermissions(PermissionType.CONTACTS)) {
            true -> "authorized"
            else -> "denied"
        }
        deviceRegistration.permissions["storage"] = when (permissionStatus.hasAllPermissions(PermissionType.STORAGE)) {
            true -> "authorized"
            else -> "denied"
        }
        deviceRegistration.permissions["location"] = when (permissionStatus.hasAllPermissions(PermissionType.LOCATION)) {
            true -> "authorized"
            else -> "denied"
        }
        deviceRegistration.permissions["notificationsEnabled"] = when (permissionStatus.areNotificationsEnabled()) {
            true -> "true"
            else -> "false"
        }
    }
    return deviceRegistration
}

private val deviceName: String
    get() {
        // DEVICE_NAME can be null, hence the "Unknown" fallback. The getter reads it again on each
        // access.
        var deviceName = Settings.Global.getString(
            Application.getInstance().contentResolver,
            Settings.Global.DEVICE_NAME
        )
        if (deviceName == null) {
            deviceName = "Unknown"
        }
        return deviceName
}

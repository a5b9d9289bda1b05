package util

import android.content.Context
import android.os.Build
import entities.ClientInfo

/**
 * Builds the [ClientInfo] the app reports about itself: its version name (empty when the package
 * manager cannot tell it), the Android release and the device's maker and model.
 */
object ClientInfoUtils {

    @JvmStatic
    fun getClientInfo(context: Context): ClientInfo =
        ClientInfo(
            appVersion = PackageInfoHelper.getPackageInfo(context)?.versionName.orEmpty(),
            osVersion = Build.VERSION.RELEASE.orEmpty(),
            deviceName = listOfNotNull(Build.MANUFACTURER, Build.MODEL).joinToString(" ").trim()
        )
}

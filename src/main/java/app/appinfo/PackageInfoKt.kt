package app.appinfo

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager

/**
 * The package info of this app, or null when the package manager does not know it.
 */
fun Context.packageInfo(): PackageInfo? {
    return try {
        packageManager.getPackageInfo(packageName, 0)
    } catch (e: PackageManager.NameNotFoundException) {
        null
    }
}

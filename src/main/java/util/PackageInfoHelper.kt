package util

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager

/**
 * Reads the app's own package info (version name and code); null when the package manager cannot
 * give it.
 */
object PackageInfoHelper {

    fun getPackageInfo(context: Context): PackageInfo? =
        try {
            context.packageManager.getPackageInfo(context.packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
}

/*
 * Builds the user agent string "Crew Android/<versionName> (<versionCode>)" from the app's package
 * info. If that info is null, it returns "Crew Android/?" instead.
 */
package api2

import com.garlelia.android.crew.Application
import util.PackageInfoHelper

class UserAgentProvider(private val application: Application) {
    fun getUserAgent(): String {
        // The context comes from the Application singleton rather than from the constructor
        // parameter.
        val context = Application.getInstance().applicationContext
        val packageInfo = PackageInfoHelper.getPackageInfo(context)

        if (packageInfo != null) {
            return "Crew Android/${packageInfo.versionName} (${packageInfo.versionCode})"
        }

        return "Crew Android/?"
    }
}

/*
 * Tracks the app version across launches in the "main" preferences. recordVersion stores the
 * current version name, and isUpgrade compares it with the stored name by major and minor only.
 */
package app.whatsnew

import android.content.Context
import android.content.SharedPreferences
import app.appinfo.packageInfo

fun Context.isUpgrade(): Boolean {
  val currentVersion = currentVersionName().parseVersion()
  val recentVersion = preferences().getString("previousAppVersion", null)?.parseVersion()

  // A missing stored version, as on a first run, or an unparsable name yields false.
  if (currentVersion == null || recentVersion == null) return false

  val (currentMajor, currentMinor) = currentVersion
  val (recentMajor, recentMinor) = recentVersion

  return currentMajor > recentMajor || (currentMajor == recentMajor && currentMinor > recentMinor)
}

fun Context.recordVersion(): SharedPreferences.Editor {
  val prefs = preferences().edit()
  prefs.putString("previousAppVersion", currentVersionName())
  prefs.commit()
  return prefs
}

fun String.parseVersion(): Pair<Int, Int>? {
  // Only the first two parts count, so "2.10.3" gives 2 to 10, while "2" or "2.x" gives null.
  val (major, minor) = split(".").map { it.toIntOrNull() }.takeIf { it.size > 1 } ?: return null
  return if (major != null && minor != null) major to minor else null
}

fun Context.currentVersionName(): String {
  val appInfo = packageInfo()
  return appInfo?.versionName.orEmpty()
}

private fun Context.preferences(): SharedPreferences =
  getSharedPreferences("main", Context.MODE_PRIVATE)

/*
 * Stores one access token in an encrypted preferences file named "access_token", opened through
 * EncryptedPrefsProvider on every call. Each public Context extension reopens the file and passes
 * it to a synchronized private helper. A read that throws is logged, reported and treated as no
 * token.
 */
@file:JvmName("AccessTokenStore")

package app.config2

import android.content.Context
import android.content.SharedPreferences
import logging.LoggerProvider

@Synchronized
private fun Context.getAccessTokenPrefs(): SharedPreferences {
    // Throws IllegalStateException when the provider returns null, so every public function here
    // can throw.
    return EncryptedPrefsProvider.getPrefs(this, "access_token")
        ?: error("Unable to create encrypted shared preferences")
}

@Synchronized
private fun readAccessToken(preferences: SharedPreferences): String? {
    return try {
        preferences.getString("encryptedAccessToken", null)
    } catch (e: Exception) {
        LoggerProvider.LOGGER.get().error("Decrypt access token failure", throwable = e, reportToRollbar = true)
        null
    }
}

@Synchronized
private fun writeAccessToken(preferences: SharedPreferences, accessToken: String): Boolean {
    return preferences.edit().apply { putString("encryptedAccessToken", accessToken) }.commit()
}

@Synchronized
private fun clearPrefs(preferences: SharedPreferences) = preferences.edit().apply { clear() }.commit()

fun Context.getAccessToken(): String? {
    return readAccessToken(getAccessTokenPrefs())
}

fun Context.hasAccessToken(): Boolean {
    // An empty stored string counts as no token, the same as a missing or unreadable one.
    return !getAccessToken().isNullOrEmpty()
}

fun Context.saveAccessToken(accessToken: String) {
    writeAccessToken(getAccessTokenPrefs(), accessToken)
}

fun Context.clearAccessToken() {
    clearPrefs(getAccessTokenPrefs())
}

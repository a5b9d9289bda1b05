/*
 * Opens an AndroidX EncryptedSharedPreferences file protected by the default Android Keystore
 * master key, with one recovery attempt. getPrefs is synchronized on the companion and delegates
 * to openPrefsWithRecovery, which calls createEncryptedPrefs. If that throws, it deletes the
 * master key entry and the prefs file, then retries once with recovery disabled. If the second
 * attempt also fails, it reports the error and returns null.
 */
package app.config2

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import java.security.KeyStore
import logging.LoggerProvider

class EncryptedPrefsProvider {

    companion object EncryptedPrefsFactory {

        @Synchronized
        fun getPrefs(context: Context, fileName: String): SharedPreferences? {
            return openPrefsWithRecovery(context, fileName)
        }

        // On failure, drops the master key and the prefs file, then tries once more
        private fun openPrefsWithRecovery(
            context: Context,
            prefsFileName: String,
            allowRecovery: Boolean = true
        ): SharedPreferences? {
            return try {
                createEncryptedPrefs(prefsFileName, context)
            } catch (e: Exception) {
                if (allowRecovery) {
                    LoggerProvider.LOGGER.get().error("Attempting to fix broken encrypted shared preferences", throwable = e)
                    // Every file opened here uses this same default alias, so deleting it also
                    // affects other files this provider has opened, and the values in the deleted
                    // file are lost.
                    deleteMasterKey()
                    deletePrefs(prefsFileName, context)
                    openPrefsWithRecovery(context, prefsFileName, false)
                } else {
                    LoggerProvider.LOGGER.get().error(
                        "Failed to create encrypted shared preferences",
                        throwable = e,
                        reportToRollbar = true
                    )
                    null
                }
            }
        }

        private fun deleteMasterKey() {
            KeyStore.getInstance("AndroidKeyStore").apply { load(null) }.deleteEntry(MasterKey.DEFAULT_MASTER_KEY_ALIAS)
        }

        private fun deletePrefs(prefsFileName: String, context: Context) {
            // deleteSharedPreferences exists only from API 24; on older versions the file is
            // emptied rather than removed.
            if (Build.VERSION.SDK_INT >= 24) {
                context.deleteSharedPreferences(prefsFileName)
            } else {
                context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE).edit().clear().commit()
            }
        }

        private fun createEncryptedPrefs(prefsFileName: String, context: Context): SharedPreferences {
            // MasterKey.Builder reuses the key under the default alias if it exists and generates
            // it otherwise.
            val spec = MasterKey.Builder(context, MasterKey.DEFAULT_MASTER_KEY_ALIAS)
                .setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build()
            return EncryptedSharedPreferences.create(
                context,
                prefsFileName,
                spec,
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            )
        }
    }
}

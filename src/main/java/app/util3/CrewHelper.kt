/*
 * Holds app-wide helpers: a localized version label built from the installed package info, and
 * reading an asset file into a UTF-8 string. Asset reading copies through a 1 KB buffer, logs any
 * failure and returns an empty string instead of throwing.
 */
package app.util3

import android.content.Context
import android.content.pm.PackageInfo
import util.PackageInfoHelper
import com.garlelia.android.crew.Application
import com.garlelia.android.crew.R
import java.io.ByteArrayOutputStream
import java.io.InputStream
import logging.Logger
import logging.LoggerProvider

object CrewHelper {
    val versionLabel: String
        get() {
            val ctx: Context = Application.getInstance()
            val pInfo: PackageInfo? = PackageInfoHelper.getPackageInfo(ctx)

            // Stays empty when package info is unavailable, and the label is formatted with that
            // empty argument.
            var fullVersionName = ""
            if (pInfo != null) {
                val version = pInfo.versionName
                val versionCode = pInfo.versionCode
                // For example, versionName 2.1 and versionCode 45 give "2.1 (45)".
                fullVersionName = "$version ($versionCode)"
            }

            return ctx.getString(R.string.version_append, fullVersionName)
        }

    fun readAssetText(context: Context, fileName: String): String {
        var inputStream: InputStream? = null
        var outputStream: ByteArrayOutputStream? = null
        try {
            inputStream = context.assets.open(fileName)
            outputStream = ByteArrayOutputStream()

            val buf = ByteArray(1024)
            var len = 0
            // read returns a byte count, or -1 at end of stream; only the first len bytes are
            // written, since the last chunk may be partly filled.
            while (inputStream.read(buf).also { len = it } != -1) {
                outputStream.write(buf, 0, len)
            }
            return outputStream.toString("UTF-8")
        } catch (e: Exception) {
            logger.error("readAssets", "CrewHelper", e, false)
        } finally {
            // Runs on success and failure alike, after the return value has been computed.
            closeStreams(outputStream, inputStream)
        }

        return ""
    }

    /**
     * Closes the output first; if that throws, the input is left unclosed and the error is only
     * logged.
     */
    private fun closeStreams(os: ByteArrayOutputStream?, `is`: InputStream?) {
        try {
            os?.close()
            `is`?.close()
        } catch (e: Exception) {
            logger.error("readAssets finally", "CrewHelper", e, false)
        }
    }

    private val logger: Logger = LoggerProvider.LOGGER.get()
}

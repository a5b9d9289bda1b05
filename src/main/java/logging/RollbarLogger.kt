/*
 * Writes each message to Android's log and passes it on to a RollbarBackend only when
 * reportToRollbar is true; user id calls go straight to the backend. debug, logError and
 * logWarning reuse wtf, error and warning with no report flag, so they never reach Rollbar.
 */
package logging

import android.content.Context
import android.util.Log
import logging.LogTagKt.resolveTag

class RollbarLogger(context: Context, rollbarToken: String, rollbarEnvironment: String) : Logger {
    private val backend = RollbarBackend(context, rollbarToken, rollbarEnvironment)

    /**
     * Goes to Log.d through wtf, and is not reported because the flag is null.
     */
    override fun debug(message: String?, tag: String?) {
        wtf(message, tag, null, null)
    }
    override fun error(message: String?, tag: String?, throwable: Throwable?, reportToRollbar: Boolean?) {
        // A null message is logged as an empty string.
        Log.e(resolveTag(tag), message ?: "", throwable)

        // Both null and false skip reporting; the backend receives false, and that flag goes
        // unread there.
        if (reportToRollbar == true) {
            backend.error(message, tag, throwable, false)
        }
    }
    override fun wtf(message: String?, tag: String?, throwable: Throwable?, reportToRollbar: Boolean?) {
        Log.d(resolveTag(tag), message ?: "", throwable)

        if (reportToRollbar == true) {
            backend.wtf(message, tag, throwable, false)
        }
    }
    override fun warning(message: String?, tag: String?, throwable: Throwable?, reportToRollbar: Boolean?) {
        Log.w(resolveTag(tag), message ?: "", throwable)

        if (reportToRollbar == true) {
            backend.warning(message, tag, throwable, false)
        }
    }

    override fun logError(message: String?, tag: String?) {
        error(message, tag, null, null)
    }

    override fun logWarning(message: String?, tag: String?) {
        warning(message, tag, null, null)
    }

    override fun info(userId: String) {
        backend.info(userId)
    }

    override fun flush() {
        backend.flush()
    }

    companion object
}

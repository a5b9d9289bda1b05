/*
 * Sends error, warning and wtf calls to Rollbar, each at a fixed level, and sets or clears the
 * user id attached to reports. debug, logError and logWarning do nothing here, and the
 * reportToRollbar flag is never read.
 */
package logging

import android.content.Context
import com.rollbar.api.payload.data.Level
import com.rollbar.android.Rollbar

internal class RollbarBackend(context: Context, rollbarToken: String, rollbarEnvironment: String) : Logger {
    private fun rollbar(): Rollbar = Rollbar.instance()

    init {
        // Rollbar is set up here before rollbar() fetches its shared instance.
        Rollbar.init(context, rollbarToken, rollbarEnvironment)

        Rollbar.instance().setIncludeLogcat(true)
    }

    override fun debug(message: String?, tag: String?) {
    }

    override fun logError(message: String?, tag: String?) {
    }

    override fun logWarning(message: String?, tag: String?) {
    }

    /**
     * Joins the tag and message with ": ", so tag "Net" and message "timeout" give "Net: timeout";
     * a null part appears as "null".
     */
    private fun report(throwable: Throwable?, tag: String?, message: String?, level: Level) {
        rollbar().log(
            throwable,
            null,
            listOf(tag, message).joinToString(": "),
            level
        )
    }

    override fun error(message: String?, tag: String?, throwable: Throwable?, reportToRollbar: Boolean?) {
        report(throwable, tag, message, Level.CRITICAL)
    }
    override fun warning(message: String?, tag: String?, throwable: Throwable?, reportToRollbar: Boolean?) {
        report(throwable, tag, message, Level.WARNING)
    }
    override fun wtf(message: String?, tag: String?, throwable: Throwable?, reportToRollbar: Boolean?) {
        report(throwable, tag, message, Level.INFO)
    }

    override fun info(userId: String) {
        rollbar().setPersonData(
            userId,
            null,
            null
        )
    }

    /**
     * Clears the user id set by info instead of sending anything.
     */
    override fun flush() {
        rollbar().setPersonData(
            null,
            null,
            null
        )
    }
}

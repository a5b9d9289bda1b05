package app.util3

import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import com.garlelia.android.crew.Application

/**
 * Counts the launches that crash before the app has run for [STARTUP_MILLIS]. The count is kept in
 * preferences, because a crash ends the process; after [MAX_EXCEPTIONS] such launches in a row the
 * onboarding screen signs the user out, so that a broken local state can't keep the app from
 * starting.
 */
object StartupExceptionWatcher {
    private const val PREFERENCES = "startup_exception_watcher"
    private const val KEY_COUNT = "exception_count"
    private const val MAX_EXCEPTIONS = 3
    private const val STARTUP_MILLIS = 10_000L

    private fun preferences(): SharedPreferences =
        Application.getInstance().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)

    /** Called from the uncaught-exception handler, so the count is written before the process dies. */
    @JvmStatic
    fun recordException() {
        val preferences = preferences()
        preferences.edit().putInt(KEY_COUNT, preferences.getInt(KEY_COUNT, 0) + 1).commit()
    }

    /** A launch that runs for [STARTUP_MILLIS] without crashing clears the count. */
    @JvmStatic
    fun resetLater() {
        Handler(Looper.getMainLooper()).postDelayed({ reset() }, STARTUP_MILLIS)
    }

    /** True, and the count cleared, when the last [MAX_EXCEPTIONS] launches crashed during startup. */
    @JvmStatic
    fun logoutIfTooManyExceptions(): Boolean {
        if (preferences().getInt(KEY_COUNT, 0) < MAX_EXCEPTIONS) return false
        reset()
        return true
    }

    private fun reset() {
        preferences().edit().remove(KEY_COUNT).apply()
    }
}

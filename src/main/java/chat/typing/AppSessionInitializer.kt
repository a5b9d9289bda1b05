package chat.typing

import app.config2.AppConfig2
import com.garlelia.android.crew.Application

/**
 * Clears the stored session data when the server resets it. [clean] marks the clear in the config
 * and restarts the app; on the next start Application sees the mark and calls [initialize], which
 * clears the config while keeping the signed-in user, the scope and the phone number.
 */
class AppSessionInitializer {

    fun initialize(timestamp: Long) {
        AppConfig2.getInstance().clearWithTimestamp(timestamp)
    }

    fun clean() {
        val config = AppConfig2.getInstance()
        config.setNeedsToPerformClear(true)
        config.setNeedsToShowClearDialog(true)
        Application.getInstance().restartToOnboarding()
    }
}

/*
 * Checks the JSON Gson writes for NotificationSettings. A field left unset is omitted, while an
 * absent Optional mute time is written as an explicit null and a present one as its number. A
 * request body can therefore leave the mute time alone, clear it, or set it.
 */
package app.api

import com.google.common.base.Optional
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class NotificationSettingsBodyTest {

    @Test
    fun muteTimeIsSentClearedOrSetAndLeftOutWhenUntouched() {
        val gson = Gson()
        assertEquals("""{"soundEnabled":true}""", gson.toJson(NotificationSettings(soundEnabled = true)))
        assertEquals("""{"muteTimeInSeconds":null}""", gson.toJson(NotificationSettings(muteTimeInSeconds = Optional.absent())))
        assertEquals("""{"muteTimeInSeconds":3600}""", gson.toJson(NotificationSettings(muteTimeInSeconds = Optional.of(3600L))))
    }
}

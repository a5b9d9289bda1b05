package app.analytics

import android.os.Looper
import app.cache.ClientEventsTable
import com.garlelia.android.crew.InstalledApplication
import com.garlelia.android.crew.SignedIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** The events the app tracks are stored, then uploaded to the server 30 s later and removed; each carries whether the app was in the foreground. */
@RunWith(RobolectricTestRunner::class)
@Config(application = InstalledApplication::class)
class ClientEventsTest {

    @Test
    fun storedEventsAreUploadedAfterThirtySeconds() {
        SignedIn.signIn()
        SignedIn.openHome()
        val resolver = RuntimeEnvironment.getApplication().contentResolver
        fun stored() = resolver.query(ClientEventsTable.CONTENT_URI, arrayOf("data"), null, null, null)!!.use { it.count }
        SignedIn.waitFor { stored() >= 4 } // new session, app start, app open, the launcher's page view

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31))
        SignedIn.waitFor { stored() == 0 }
        val uploaded = SignedIn.call("GET", "/app/events").getJSONArray("items").toString()
        assertTrue(uploaded, uploaded.contains("\"eventName\":\"start\""))
        assertTrue(uploaded, uploaded.contains("\"page_name\":\"OnboardingActivity\""))
        // the launcher's page view was tracked while the launcher showed: with the app in the foreground
        val items = SignedIn.call("GET", "/app/events").getJSONArray("items")
        val pageView = (0 until items.length()).map { items.getJSONObject(it) }.first { it.toString().contains("\"page_name\":\"OnboardingActivity\"") }
        assertEquals("FOREGROUND", pageView.getString("appState"))
    }
}

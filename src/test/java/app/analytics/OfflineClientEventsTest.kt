/*
 * Drives the signed-in app through a network loss and its return, checking the client-events store
 * against what the server reports. The local network() helper swaps the shadowed
 * ConnectivityManager's active network, broadcasts CONNECTIVITY_ACTION and drains the main looper
 * so receivers run before the next step. stored() counts rows behind
 * ClientEventsTable.CONTENT_URI, and uploaded() returns the server's event items as text, or an
 * empty string if the call fails. The offline phase must come first so that events pile up before
 * the network is restored.
 */
package app.analytics

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import app.cache.ClientEventsTable
import com.garlelia.android.crew.InstalledApplication
import com.garlelia.android.crew.SignedIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** Events tracked while offline stay stored, and reach the server once the network comes back. */
@RunWith(RobolectricTestRunner::class)
@Config(application = InstalledApplication::class)
class OfflineClientEventsTest {

    @Test
    fun eventsTrackedOfflineAreUploadedWhenTheNetworkReturns() {
        SignedIn.signIn()
        val app = RuntimeEnvironment.getApplication()
        val manager = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val connectivity = shadowOf(manager)
        // Captured before the network is cleared, so the very same NetworkInfo can be put back for
        // the online phase.
        val online = manager.activeNetworkInfo
        fun network(info: android.net.NetworkInfo?) {
            connectivity.setActiveNetworkInfo(info)
            app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
            shadowOf(Looper.getMainLooper()).idle()
        }
        val resolver = app.contentResolver
        fun stored() = resolver.query(ClientEventsTable.CONTENT_URI, arrayOf("data"), null, null, null)!!.use { it.count }
        fun uploaded() = runCatching { SignedIn.call("GET", "/app/events").getJSONArray("items").toString() }.getOrDefault("")

        network(null)
        SignedIn.openHome()
        SignedIn.waitFor { stored() >= 4 } // app start, app open, the launcher's page view ...
        // Advances the main looper's clock by 31 seconds, so any task scheduled within that span
        // runs while still offline; the sleep gives work off the looper time to finish before
        // asserting that nothing was uploaded.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31))
        Thread.sleep(500)
        assertFalse(uploaded(), uploaded().contains("OnboardingActivity"))
        assertTrue(stored() >= 4)

        network(online)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31))
        SignedIn.waitFor { stored() == 0 }
        assertTrue(uploaded(), uploaded().contains("\"page_name\":\"OnboardingActivity\""))
        assertEquals(0, stored())
    }
}

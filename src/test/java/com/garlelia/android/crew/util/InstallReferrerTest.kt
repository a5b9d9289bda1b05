package com.garlelia.android.crew.util

import android.content.Intent
import app.cache.ClientEventsTable
import app.config2.AppConfig2
import com.garlelia.android.crew.InstalledApplication
import com.garlelia.android.crew.SignedIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The store's install-referrer broadcast and the content provider over the app's client events. */
@RunWith(RobolectricTestRunner::class)
@Config(application = InstalledApplication::class)
class InstallReferrerTest {

    @Test
    fun installReferrerBroadcastStoresTheAdContentId() {
        SignedIn.signIn()
        val app = RuntimeEnvironment.getApplication()
        // As the store sends it: URL-encoded pairs; the first non-empty adContentId counts.
        app.sendBroadcast(Intent("com.android.vending.INSTALL_REFERRER")
            .putExtra("referrer", "utm_source%3Dad%26adContentId%3Dspring-42%26adContentId%3Dlater"))
        SignedIn.waitFor { AppConfig2.getInstance().getAdContentId() != null }
        assertEquals("spring-42", AppConfig2.getInstance().getAdContentId())
    }

    @Test
    fun emptyAdContentIdIsSkippedForTheNextOne() {
        SignedIn.signIn()
        val app = RuntimeEnvironment.getApplication()
        // An empty adContentId before a valid one: the valid one is stored.
        app.sendBroadcast(Intent("com.android.vending.INSTALL_REFERRER")
            .putExtra("referrer", "utm_source%3Dad%26adContentId%3D%26adContentId%3Dspring-42"))
        SignedIn.waitFor { AppConfig2.getInstance().getAdContentId() != null }
        assertEquals("spring-42", AppConfig2.getInstance().getAdContentId())
    }

    @Test
    fun providerServesTheClientEventsTheAppStored() {
        SignedIn.signIn()
        val resolver = RuntimeEnvironment.getApplication().contentResolver
        // The app's start event, stored by the analytics persister through this provider.
        var data = ""
        SignedIn.waitFor {
            resolver.query(ClientEventsTable.CONTENT_URI, arrayOf("data"), null, null, null)!!.use { c ->
                data = generateSequence { if (c.moveToNext()) c.getString(0) else null }.joinToString("\n")
            }
            data.contains("\"eventName\":\"start\"")
        }
        assertTrue(data, data.contains("\"category\":\"app\""))
    }
}

package com.garlelia.android.crew.ui.coworkers

import android.app.Activity
import android.content.Intent
import app.config2.AppConfig2
import com.garlelia.android.crew.InstalledApplication
import com.garlelia.android.crew.SignedIn
import com.garlelia.android.crew.routing.CrewLinkRouter2
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import app.config2.getAccessToken
import okhttp3.OkHttpClient
import okhttp3.Request
import org.robolectric.RuntimeEnvironment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The join route opens the QR scanner; the join link it reads makes the person a member of that
 * organization, which becomes their scope.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = InstalledApplication::class)
class JoinViaQrTest {

    @Test
    fun aScannedJoinLinkJoinsItsOrganization() {
        SignedIn.signIn()
        val home = SignedIn.openHome()
        // another person's organization, whose join link the person's camera reads off a printed QR code
        SignedIn.signInOnServer("5550177")
        val night = SignedIn.call("POST", "/organizations", JSONObject().put("name", "Night Cafe")).getString("id")
        val link = SignedIn.call("PATCH", "/organizations/$night/settings", JSONObject().put("invite", JSONObject().put("joinLinkEnabled", true)))
            .getJSONObject("settings").getJSONObject("invite").getString("joinLink")
        CrewLinkRouter2(home).open("/organizations/join")
        val join = Robolectric.buildActivity(JoinViaQrActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()

        val scan = shadowOf(join).nextStartedActivityForResult
        assertEquals("com.google.zxing.client.android.SCAN", scan.intent.action)
        shadowOf(join).receiveResult(scan.intent, Activity.RESULT_OK,
            Intent().putExtra("SCAN_RESULT", link).putExtra("SCAN_RESULT_FORMAT", "QR_CODE"))

        SignedIn.waitFor(20) { join.isFinishing }
        assertEquals(night, AppConfig2.getInstance().scopeTracker.getOrganizationId())
        assertTrue(held("/organizations/$night/memberships").contains(SignedIn.userId))
    }

    /** A list the server holds, read as the person's other device would. */
    private fun held(path: String): String {
        val auth = "CREW " + AppConfig2.getInstance().getCredentialId() + "." + RuntimeEnvironment.getApplication().getAccessToken()
        val request = Request.Builder().url(InstalledApplication.server.url() + path).header("Authorization", auth).build()
        return OkHttpClient().newCall(request).execute().use { it.body!!.string() }
    }
}

/*
 * Signs in, switches voice on in the organization's settings and puts a voice subscription of 500
 * minutes with 42 used, then opens the usage route through the router. The screen is built from
 * the intent the home activity was asked to start. The test waits until the screen's text tree
 * holds the subscription title and the minutes line, then clicks the action button and checks the
 * latest toast.
 */
package com.garlelia.android.crew.voip

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.garlelia.android.crew.InstalledApplication
import com.garlelia.android.crew.R
import com.garlelia.android.crew.SignedIn
import com.garlelia.android.crew.routing.CrewLinkRouter2
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** The voice usage link opens the usage screen, which shows the organization's minutes from the server; its button answers. */
@RunWith(RobolectricTestRunner::class)
@Config(application = InstalledApplication::class)
class VoipUsageTest {

    @Test
    fun anAdminSeesTheMinutesUsed() {
        SignedIn.signIn()
        val org = SignedIn.organizationId
        SignedIn.call("PATCH", "/organizations/$org", JSONObject().put("settings", JSONObject().put("voip", JSONObject().put("enabled", true))))
        SignedIn.call("PUT", "/organizations/$org/subscriptions/voip", JSONObject().put("title", "Voice 500")
            .put("minutesTier", 500).put("minutesUsage", 42).put("currentPeriodEnd", 1L))
        val home = SignedIn.openHome()
        CrewLinkRouter2(home).open("/organizations/$org/voip-usage")
        // The router only asks home to start the screen, so the started intent is taken from
        // home's shadow and the activity is built from it.
        val screen = Robolectric.buildActivity(VoipUsageActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        // The expected line is formatted from the same resource with 42, the minutesUsage put
        // above, so the check follows the resource's wording.
        val used = screen.getString(R.string.label_voip_minutes_used, 42)
        // Polled, because the title and minutes reach the screen from the server only after setup.
        SignedIn.waitFor { texts(screen.findViewById(android.R.id.content)).containsAll(listOf("Voice 500", used)) }
        assertFalse(screen.isFinishing)
        // its button answers: the presenter says upgrading is no longer offered
        screen.findViewById<View>(R.id.action).performClick()
        assertEquals(screen.getString(R.string.upgrading_to_crew_pro_is_no_longer_supported), ShadowToast.getTextOfLatestToast())
    }

    /**
     * Depth-first: a TextView gives its one text, a ViewGroup gives its children's texts in order,
     * and any other view gives none.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}

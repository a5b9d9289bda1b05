/*
 * Stores a command-center link for the organization, opens the command-center route and checks
 * CCForAllActivity's button. Once the screen's organization cache holds the link, the laid-out
 * button must show its label with a width above zero. Clicking it must start an ACTION_VIEW intent
 * whose URL carries the link's path as redirectPath together with a temporary access code.
 */
package com.garlelia.android.crew.ui.admin

import android.content.Intent
import android.view.View
import com.garlelia.android.crew.InstalledApplication
import com.garlelia.android.crew.R
import com.garlelia.android.crew.SignedIn
import com.garlelia.android.crew.routing.CrewLinkRouter2
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The command center link opens its screen; its button opens the organization's command center signed in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = InstalledApplication::class)
class CCForAllTest {

    @Test
    fun theButtonOpensTheCommandCenterWithATemporaryAccessCode() {
        SignedIn.signIn()
        val org = SignedIn.organizationId
        // The link's path /org/cafe is what later appears, URL-encoded as %2Forg%2Fcafe, in the
        // browser intent.
        SignedIn.call("PATCH", "/organizations/$org", JSONObject().put("commandCenterLink", "https://cc.example.com/org/cafe"))
        val home = SignedIn.openHome()
        CrewLinkRouter2(home).open("/organizations/$org/command-center")
        val screen = Robolectric.buildActivity(CCForAllActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        // The button is used only after the cached organization carries the link loaded from the
        // server.
        SignedIn.waitFor { screen.organizationsCache.map[org]?.commandCenterLink != null }
        // laid out on a phone's screen, the button shows its word
        val button = screen.findViewById<android.widget.TextView>(R.id.viewCommandCenterButton)
        // Views have zero width until measured and laid out, so the decor view is laid out at
        // phone size before the width check.
        screen.window.decorView.apply { measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)); layout(0, 0, 1080, 1920) }
        assertEquals(screen.getString(R.string.cc_for_all_admin_banner_button), button.text.toString())
        assertTrue("button ${button.width} wide", button.width > 0)
        button.performClick()
        var browser: Intent? = null
        // Intents are drained until the first ACTION_VIEW, skipping any others; its URL must then
        // hold the encoded path and a 36-character code, which is 32 hex digits plus 4 hyphens in
        // UUID form.
        SignedIn.waitFor { shadowOf(screen).nextStartedActivity?.takeIf { it.action == Intent.ACTION_VIEW }?.also { browser = it } != null }
        // with the fresh code the server handed out
        assertTrue(browser!!.dataString, Regex("redirectPath=%2Forg%2Fcafe&temporaryAccessCode=[0-9a-f-]{36}").containsMatchIn(browser!!.dataString!!))
    }
}

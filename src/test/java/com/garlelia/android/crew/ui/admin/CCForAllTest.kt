package com.garlelia.android.crew.ui.admin

import android.content.Intent
import android.view.View
import com.garlelia.android.crew.InstalledApplication
import com.garlelia.android.crew.R
import com.garlelia.android.crew.SignedIn
import com.garlelia.android.crew.routing.CrewLinkRouter2
import org.json.JSONObject
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** J27: the command center link opens its screen; its button opens the organization's command center signed in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = InstalledApplication::class)
class CCForAllTest {

    @Test
    fun theButtonOpensTheCommandCenterWithATemporaryAccessCode() {
        SignedIn.signIn()
        val org = SignedIn.organizationId
        SignedIn.call("PATCH", "/organizations/$org", JSONObject().put("commandCenterLink", "https://cc.example.com/org/cafe"))
        val home = SignedIn.openHome()
        CrewLinkRouter2(home).open("/organizations/$org/command-center")
        val screen = Robolectric.buildActivity(CCForAllActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        SignedIn.waitFor { screen.organizationsCache.map[org]?.commandCenterLink != null }
        screen.findViewById<View>(R.id.viewCommandCenterButton).performClick()
        var browser: Intent? = null
        SignedIn.waitFor { shadowOf(screen).nextStartedActivity?.takeIf { it.action == Intent.ACTION_VIEW }?.also { browser = it } != null }
        // with the fresh code the server handed out
        assertTrue(browser!!.dataString, Regex("redirectPath=%2Forg%2Fcafe&temporaryAccessCode=[0-9a-f-]{36}").containsMatchIn(browser!!.dataString!!))
    }
}

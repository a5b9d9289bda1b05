/*
 * Sets the organization's Pro status on the server and checks that the settings screen follows it.
 * After a PATCH to TRIAL with a trial end, the settings route opens SydaToSettingsActivity. The
 * test then polls the screen's text for the trial-ends words and the expected year. A PATCH to
 * INACTIVE, made while the screen stays open, must bring the no-longer-supported toast without
 * closing the screen.
 */
package com.garlelia.android.crew.ui.pro

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.garlelia.android.crew.InstalledApplication
import com.garlelia.android.crew.R
import com.garlelia.android.crew.SignedIn
import com.garlelia.android.crew.routing.CrewLinkRouter2
import org.json.JSONObject
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/**
 * The Pro settings link opens the settings, which show the organization's plan state as the
 * server holds it: a trial with its end; once the trial is over, the prompt to upgrade.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = InstalledApplication::class)
class SydaToSettingsTest {

    @Test
    fun aTrialIsShownAndAnUnpaidOrganizationIsPromptedToUpgrade() {
        SignedIn.signIn()
        val org = "/organizations/${SignedIn.organizationId}"
        SignedIn.call("PATCH", org, JSONObject().put("proStatus", "TRIAL").put("trialEnd", 1907841600000L).put("settings", JSONObject()))
        val home = SignedIn.openHome()
        CrewLinkRouter2(home).open("/internal/app/sydato/manage")
        val screen = Robolectric.buildActivity(SydaToSettingsActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        // The string is filled with an empty day, which leaves its fixed words. startsWith then
        // matches whatever date the screen puts in the day's place.
        val trialEnds = home.getString(R.string.trial_ends_on_day, "")
        SignedIn.waitFor { texts(screen.window.decorView).any { it.startsWith(trialEnds) && it.contains("2030") } }
        // No toast has been shown at all yet, so the trial state alone brings no message.
        assertNull(ShadowToast.getTextOfLatestToast())
        SignedIn.call("PATCH", org, JSONObject().put("proStatus", "INACTIVE"))
        // The screen is not reopened, so it must pick up the server's change by itself for this
        // wait to end.
        SignedIn.waitFor { ShadowToast.getTextOfLatestToast() == home.getString(R.string.upgrading_to_crew_pro_is_no_longer_supported) }
        // The screen stays open behind the toast instead of finishing.
        assertFalse(screen.isFinishing)
    }

    /**
     * Walks the tree depth-first. A TextView adds its own text; a ViewGroup adds its children's
     * texts in order; any other view adds nothing. RecyclerViews count as plain ViewGroups here,
     * so only rows already attached are read.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}

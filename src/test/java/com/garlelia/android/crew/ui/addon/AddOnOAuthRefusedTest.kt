/*
 * Feeds the app an OAuth redirect link whose authParams carry an error and no code, then checks
 * the add-ons list screen it lands on. The screen must show the error string, no HomeActivity2 may
 * have been started, and the server must report no install of the add-on for the organization.
 */
package com.garlelia.android.crew.ui.addon

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.garlelia.android.crew.InstalledApplication
import com.garlelia.android.crew.R
import com.garlelia.android.crew.SignedIn
import com.garlelia.android.crew.routing.CrewLinkRouter2
import io.crew.home.home.HomeActivity2
import org.json.JSONObject
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * When the server refuses an OAuth add-on's sign-in params (here: the provider sent no code), the
 * redirect back into the app shows an error and opens no settings; nothing is installed.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = InstalledApplication::class)
class AddOnOAuthRefusedTest {

    @Test
    fun aRefusedSignInShowsAnErrorAndOpensNoSettings() {
        SignedIn.signIn()
        val org = SignedIn.organizationId
        val addOn = SignedIn.call("POST", "/add-ons", JSONObject().put("name", "Payroll Refused").put("authType", "OAUTH")
            .put("active", true).put("updatedAt", 1)).getString("id")
        val home = SignedIn.openHome()
        // The state is itself a JSON string of the organization id and, under type, the add-on id,
        // nested inside the params.
        val params = JSONObject().put("error", "access_denied").put("state", JSONObject().put("organizationId", org).put("type", addOn).toString())
        // Uri.encode escapes the JSON's braces, quotes and colons so the whole params object
        // travels as one query value.
        CrewLinkRouter2(home).open("crew:/organizations/$org/add-ons/$addOn/oauth/redirect?authParams=" + android.net.Uri.encode(params.toString()))
        val list = Robolectric.buildActivity(AddOnListListActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        val error = list.getString(R.string.error)
        // The error is searched for across the whole window, not only inside the list.
        SignedIn.waitFor { find(list.window.decorView) { it is TextView && it.text.toString() == error } != null }
        // The sequence drains every started intent until none is left, so no one of them may
        // target HomeActivity2.
        assertTrue(generateSequence { shadowOf(list).nextStartedActivity }.none { it.component?.className == HomeActivity2::class.java.name })
        // The GET must throw, since the add-on was never installed for the organization.
        assertTrue(runCatching { SignedIn.call("GET", "/organizations/$org/add-ons/$addOn") }.isFailure)
    }

    /**
     * Depth-first; returns the view itself when it matches, otherwise the first match among its
     * children, or null.
     */
    private fun find(v: View, match: (View) -> Boolean): View? =
        if (match(v)) v else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), match) } }
}

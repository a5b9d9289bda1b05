package com.garlelia.android.crew.ui.availability

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garlelia.android.crew.InstalledApplication
import com.garlelia.android.crew.R
import com.garlelia.android.crew.SignedIn
import com.garlelia.android.crew.routing.CrewLinkRouter2
import io.crew.constants.routing.RouteType
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * J22: an admin requests availability from the organization through its availability link; once a
 * member has entered theirs, the same link opens the organization view, which lists the member.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = InstalledApplication::class)
class J22OrganizationAvailabilityTest {

    @Test
    fun adminRequestsAndSeesTheMembersAvailability() {
        SignedIn.signIn(admin = true)
        val org = SignedIn.organizationId
        J22Wizard.enableAvailability()
        val home = SignedIn.openHome()
        val link = String.format(RouteType.ORGANIZATION_AVAILABILITY.mFormattableFormat, org)
        val introIntent = J22Wizard.launch(home, link)
        assertEquals(AdminAvailabilityIntroActivity::class.java.name, introIntent.component!!.className)
        val intro = Robolectric.buildActivity(AdminAvailabilityIntroActivity::class.java, introIntent).setup().get()
        intro.findViewById<View>(R.id.title_text).performClick()
        var confirmation: Intent? = null
        SignedIn.waitFor { shadowOf(intro).nextStartedActivity?.also { confirmation = it }?.component != null }
        assertEquals(AvailabilityRequestedConfirmationActivity::class.java.name, confirmation!!.component!!.className)
        assertTrue(SignedIn.call("GET", "/organizations/$org").has("availabilityLastRequestedAt"))

        // a member answers the request from their own device
        val member = J22Wizard.member(org)
        SignedIn.call("POST", "/organizations/$org/employee-availability/$member", JSONObject()
            .put("allDayAvailability", JSONObject().put("TUESDAY", true)).put("minHoursPerWeek", 5).put("maxHoursPerWeek", 20)
            .put("startDate", System.currentTimeMillis() - 60_000).put("expirationState", "DATE")
            .put("expirationDate", System.currentTimeMillis() + 30L * 24 * 3600 * 1000))

        val orgIntent = J22Wizard.launch(home, link)
        assertEquals(OrganizationAvailabilityActivity::class.java.name, orgIntent.component!!.className)
        val view = Robolectric.buildActivity(OrganizationAvailabilityActivity::class.java, orgIntent).setup().get()
        val list = view.findViewById<RecyclerView>(R.id.recycler)
        SignedIn.waitFor { texts(list).any { it.contains("Grace Hopper") } }
    }

    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is android.view.ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }
}

package app.onboarding2

import android.content.Intent
import android.view.View
import app.config2.AppConfig2
import com.garlelia.android.crew.InstalledApplication
import com.garlelia.android.crew.SignedIn
import com.garlelia.android.crew.profile.OwnProfile
import com.garlelia.android.crew.routing.CrewLinkRouter2
import io.crew.home.home.HomeActivity2
import io.crew.home.inbox.CoworkerFragment
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * An organization invites three numbers from its Coworkers tab; one of them signs in with that phone on a fresh install,
 * enters a name and a position (the organization lets members edit theirs) and lands in that organization (no copy of it made), named there and with that position. Their
 * Coworkers tab lists the two others as pending under their own numbers.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = InstalledApplication::class)
class InvitedSignInTest {

    @Test
    fun aPersonInvitedByPhoneLandsInTheInvitingOrganization() {
        // the inviting organization's owner, on their own phone, lets members edit their position (a web setting)
        val orgId = organizationOf("5550122", "Hal Baker", "Harbor Bakery")
        SignedIn.call("PATCH", "/organizations/$orgId", JSONObject().put("settings", JSONObject().put("coworkers", JSONObject().put("canEditPosition", true))))
        val numbers = listOf(2015550123L, 2015550124L, 2015550125L)
        SignedIn.call("POST", "/organizations/$orgId/memberships", JSONObject().put("members",
            JSONArray(numbers.map { JSONObject().put("phoneNumber", it).put("countryCode", 1) })))

        val screen = openOnboarding()
        screen.signUp("2015550123", country = null, position = "Barista")
        var next: Intent? = null
        SignedIn.waitFor { shadowOf(screen).nextStartedActivity?.also { next = it }?.component != null }
        assertEquals(HomeActivity2::class.java.name, next!!.component!!.className)
        assertEquals(orgId, AppConfig2.getInstance().scopeTracker.getScopeId())
        // on the server, as the person: in that organization alone, with their name and the position saved there
        SignedIn.signInOnServer("2015550123")
        val essentials = SignedIn.call("GET", "/login/essentials")
        val metadata = essentials.getJSONArray("membershipMetadatas").let { m -> (0 until m.length()).map { m.getJSONObject(it) } }
            .first { it.getJSONObject("fromId").getString("id") == orgId }
        assertEquals(listOf(1, "Grace Hopper", "Barista"), listOf(essentials.getJSONArray("organizations").length(),
            essentials.getJSONObject("user").getJSONObject("profile").getString("fullName"), metadata.getJSONObject("profile").getString("title")))

        val home = Robolectric.buildActivity(HomeActivity2::class.java, next).setup().get()
        CrewLinkRouter2(home).open("/organizations/$orgId/members")
        val shell = Robolectric.buildActivity(HomeActivity2::class.java, shadowOf(home).nextStartedActivity).setup().get()
        // the person's own row (You, with their position), the owner's, and the two others pending under their numbers
        val expected = listOf("You", "Barista", "Hal Baker", "+1 201-555-0124", "+1 201-555-0125")
        SignedIn.waitFor(30) {
            shell.window.decorView.let { it.measure(exactly(1080), exactly(1920)); it.layout(0, 0, 1080, 1920) }
            shell.supportFragmentManager.fragments.filterIsInstance<CoworkerFragment>().firstOrNull()?.view
                ?.let { OwnProfile.texts(it).containsAll(expected) && OwnProfile.texts(it).count { t -> t == "Pending sign up" } == 2 } == true
        }
    }

    private fun exactly(size: Int) = View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY)
}

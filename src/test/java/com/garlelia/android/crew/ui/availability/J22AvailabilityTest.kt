package com.garlelia.android.crew.ui.availability

import com.garlelia.android.crew.InstalledApplication
import com.garlelia.android.crew.SignedIn
import com.garlelia.android.crew.routing.CrewLinkRouter2
import io.crew.constants.routing.RouteType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** J22: a member's availability link leads through the intro to the first step of the enter-availability wizard. */
@RunWith(RobolectricTestRunner::class)
@Config(application = InstalledApplication::class)
class J22AvailabilityTest {

    @Test
    fun userAvailabilityLink() {
        SignedIn.signIn(admin = false)
        val org = SignedIn.organizationId
        val home = SignedIn.openHome()
        CrewLinkRouter2(home).open(String.format(RouteType.USER_AVAILABILITY.mFormattableFormat, org, SignedIn.userId))
        val next = shadowOf(home).nextStartedActivity
        assertEquals(AvailabilityLaunchActivity::class.java.name, next.component!!.className)
        val launch = Robolectric.buildActivity(AvailabilityLaunchActivity::class.java, next).setup().get()
        var dest: android.content.Intent? = null
        SignedIn.waitFor { shadowOf(launch).nextStartedActivity?.also { dest = it } != null }
        assertEquals(NonAdminAvailabilityIntroActivity::class.java.name, dest!!.component!!.className)
        val intro = Robolectric.buildActivity(NonAdminAvailabilityIntroActivity::class.java, dest).setup().get()
        intro.findViewById<android.view.View>(com.garlelia.android.crew.R.id.share_your_availability_button).performClick()
        val enterIntent = shadowOf(intro).nextStartedActivity
        val enter = Robolectric.buildActivity(EnterAvailabilityActivity::class.java, enterIntent).setup().get()
        val host = enter.supportFragmentManager.findFragmentById(com.garlelia.android.crew.R.id.nav_host_fragment)!!
        SignedIn.waitFor { host.childFragmentManager.fragments.any { it is DaysOfWeekAvailabilityFragment } }
    }
}

package com.garlelia.android.crew.ui.coworkers

import android.content.Intent
import android.view.View
import com.garlelia.android.crew.InstalledApplication
import com.garlelia.android.crew.R
import com.garlelia.android.crew.SignedIn
import com.garlelia.android.crew.routing.CrewLinkRouter2
import com.garlelia.android.crew.ui.groupdetails.GroupDetailAddToEveryoneActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * With no join link yet, the add-coworkers screen's "Share join link" opens the screen that turns it on; its back
 * button closes it, and turned on, the link the server makes is shown on the link screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = InstalledApplication::class)
class EnableJoinLinkTest {

    @Test
    fun turningTheJoinLinkOnShowsTheLink() {
        SignedIn.signIn()
        val home = SignedIn.openHome()
        CrewLinkRouter2(home).open("/internal/app/organizations/${SignedIn.organizationId}/members/add")
        val add = Robolectric.buildActivity(GroupDetailAddToEveryoneActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        SignedIn.waitFor { add.bindings.secondStatus.isShown }
        fun enable(): EnableJoinLinkActivity {
            add.bindings.lastStatus.performClick()
            return Robolectric.buildActivity(EnableJoinLinkActivity::class.java, shadowOf(add).nextStartedActivity).setup().get()
        }
        enable().let { screen ->
            assertEquals(screen.getString(R.string.enable_join_link), screen.bindings.enableTitle.text.toString())
            screen.findViewById<View>(R.id.header_back_action_button).apply { assertTrue(isShown) }.performClick()
            assertTrue(screen.isFinishing)
        }
        // Turned on, the server makes the organization's join link, which the link screen shows.
        val screen = enable()
        screen.bindings.enableSwitch.performClick()
        var next: Intent? = null
        SignedIn.waitFor { generateSequence { shadowOf(screen).nextStartedActivity }.firstOrNull { it.component?.className == ShareJoinLinkActivity::class.java.name }.also { next = it } != null }
        val share = Robolectric.buildActivity(ShareJoinLinkActivity::class.java, next).setup().get()
        SignedIn.waitFor { share.bindings.labelText.text.isNotEmpty() }
    }
}

/*
 * Drives the new-organization flow under Robolectric. The signed-in home screen opens the
 * organization-new route, and the test catches the intent that route starts. It builds
 * NewOrgActivity from that intent, types a name, lays the screen out at phone size and taps Next.
 * The next started intent must name InviteByPhoneNumberActivity and carry the typed name under
 * KEY_ORG_NAME.
 */
package com.garlelia.android.crew.ui.organization

import android.content.Intent
import android.widget.EditText
import app.resources4.openRouterLink
import com.garlelia.android.crew.InstalledApplication
import com.garlelia.android.crew.R
import com.garlelia.android.crew.SignedIn
import com.garlelia.android.crew.ui.onboard.InviteByPhoneNumberActivity
import io.crew.constants.routing.RouteType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The org switcher's "new organization" link opens NewOrgActivity; a name typed there goes on to the invite step. */
@RunWith(RobolectricTestRunner::class)
@Config(application = InstalledApplication::class)
class NewOrgTest {

    @Test
    fun namedOrganizationGoesOnToInvites() {
        SignedIn.signIn()
        val home = SignedIn.openHome()
        home.openRouterLink(RouteType.ORGANIZATION_NEW.mFormattableFormat)
        var next: Intent? = null
        // The route may start its activity later, so the test polls until an intent with a
        // component appears. It keeps that intent in next because nextStartedActivity removes the
        // intent from the queue, and a second read would not return it.
        SignedIn.waitFor { shadowOf(home).nextStartedActivity?.also { next = it }?.component != null }
        val newOrg = Robolectric.buildActivity(NewOrgActivity::class.java, next).setup().get()
        newOrg.findViewById<EditText>(R.id.edit_text).setText("Night Bakery")
        // laid out on a phone's screen, Next shows its word at a button's size
        val nextButton = newOrg.findViewById<android.widget.TextView>(R.id.next_view)
        // Views get no size until they are measured and laid out. Without this step the width and
        // height read below stay 0 and the size check fails.
        newOrg.window.decorView.apply { measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY), android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY)); layout(0, 0, 1080, 1920) }
        assertEquals("Next", nextButton.text.toString())
        // The height must be from 1 to 400 pixels, so a collapsed Next fails and so does one that
        // fills most of the screen.
        assertTrue("Next is ${nextButton.width}x${nextButton.height}", nextButton.width > 0 && nextButton.height in 1..400)
        nextButton.performClick()
        // This is read at once with no polling, so the click must start the invite activity
        // synchronously. Otherwise the value is null and the next line throws.
        val invite = shadowOf(newOrg).nextStartedActivity
        assertEquals(InviteByPhoneNumberActivity::class.java.name, invite.component!!.className)
        assertEquals("Night Bakery", invite.extras!!.getString("KEY_ORG_NAME"))
    }
}

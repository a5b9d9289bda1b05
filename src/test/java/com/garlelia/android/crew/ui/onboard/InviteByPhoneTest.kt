package com.garlelia.android.crew.ui.onboard

import android.view.View
import app.config2.AppConfig2
import app.config2.getAccessToken
import app.databinding.InviteDialogBinding
import com.garlelia.android.crew.InstalledApplication
import com.garlelia.android.crew.R
import com.garlelia.android.crew.SignedIn
import com.garlelia.android.crew.routing.CrewLinkRouter2
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** J14: the add-coworker route opens the invite-by-phone screen outside onboarding; an added number is invited on the server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = InstalledApplication::class)
class InviteByPhoneTest {

    @Test
    fun aCoworkerInvitedByPhoneReachesTheServer() {
        SignedIn.signIn()
        val home = SignedIn.openHome()
        CrewLinkRouter2(home).open("/organizations/${SignedIn.organizationId}/members/new")
        val screen = Robolectric.buildActivity(InviteByPhoneNumberActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        val binding = screen.javaClass.getDeclaredField("binding").also { it.isAccessible = true }.get(screen) as InviteDialogBinding

        // the route opens the screen outside onboarding: no onboarding progress label
        assertEquals(View.GONE, binding.statusText.visibility)

        binding.inputField.setText("2015550123")
        SignedIn.waitFor { binding.primaryButton.isEnabled }
        binding.primaryButton.performClick()
        screen.findViewById<View>(R.id.header_right_text_button).performClick()

        SignedIn.waitFor { memberships().toString().contains("\"phoneNumber\":2015550123") }
    }

    private fun memberships(): JSONArray {
        val auth = "CREW " + AppConfig2.getInstance().getCredentialId() + "." + RuntimeEnvironment.getApplication().getAccessToken()
        val request = Request.Builder().url(InstalledApplication.server.url() + "/organizations/${SignedIn.organizationId}/memberships")
            .header("Authorization", auth).build()
        return OkHttpClient().newCall(request).execute().use { JSONArray(it.body!!.string()) }
    }
}

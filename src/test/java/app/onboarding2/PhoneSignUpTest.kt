package app.onboarding2

import android.view.View
import android.widget.EditText
import app.config2.AppConfig2
import app.config2.getAccessToken
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import app.onboard.organization.OrganizationNameFragment
import com.garlelia.android.crew.InstalledApplication
import com.garlelia.android.crew.R
import com.garlelia.android.crew.SignedIn
import com.garlelia.android.crew.navigation.OnboardingActivity
import io.crew.home.home.HomeActivity2
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** J2: a new person signs up through the onboarding screens the launcher shows, and lands in the home shell. */
@RunWith(RobolectricTestRunner::class)
@Config(application = InstalledApplication::class)
class PhoneSignUpTest {

    @Test
    fun signsUpByPhoneAndCodeAndCreatesAnOrganization() {
        val app = RuntimeEnvironment.getApplication()
        val screen = openOnboarding()
        screen.shown(GetStartedFragment::class.java).findViewById<View>(R.id.progress_button).performClick()

        val phone = screen.shown(EnterPhoneNumberFragment::class.java)
        phone.findViewById<EditText>(R.id.phone_input).setText("5550111")
        phone.findViewById<View>(R.id.next_button).performClick()

        // The code the server's "SMS" carries; six digits submit by themselves.
        val pin = screen.shown(EnterPinFragment::class.java)
        val sessionId = screen.supportFragmentManager.fragments.last().requireArguments().getString("loginSessionId")!!
        pin.findViewById<EditText>(R.id.input).setText(InstalledApplication.server.accessCodeFor(sessionId))

        val profile = screen.shown(CreateProfileFragment::class.java)
        profile.findViewById<EditText>(R.id.first_name_input).setText("Grace Hopper")
        profile.findViewById<EditText>(R.id.last_name_input).setText("Barista")
        SignedIn.waitFor { profile.findViewById<View>(R.id.save_button).isEnabled }
        profile.findViewById<View>(R.id.save_button).performClick()

        val organization = screen.shown(CreateOrganizationFragment::class.java)
        organization.findViewById<EditText>(R.id.organization_name_input).setText("Harbor Bakery")
        organization.findViewById<View>(R.id.submit_button).performClick()
        screen.shown(OrganizationNameFragment::class.java).findViewById<View>(R.id.next_view).performClick()

        var next: android.content.Intent? = null
        SignedIn.waitFor { shadowOf(screen).nextStartedActivity?.also { next = it } != null }
        assertEquals(HomeActivity2::class.java.name, next!!.component!!.className)
        // The server holds the new organization, which is now the app's scope.
        val auth = "CREW " + AppConfig2.getInstance().getCredentialId() + "." + app.getAccessToken()
        val scopeId = AppConfig2.getInstance().scopeTracker.getScopeId()
        val created = OkHttpClient().newCall(Request.Builder().url(InstalledApplication.server.url() + "/organizations/$scopeId")
            .header("Authorization", auth).build()).execute().use { JSONObject(it.body!!.string()) }
        assertEquals("Harbor Bakery", created.getString("name"))
    }
}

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

/** A new person signs up on a fresh install through the onboarding screens the launcher shows, with a country from phone entry's list, and lands in the home shell, as the next launcher start does. */
@RunWith(RobolectricTestRunner::class)
@Config(application = InstalledApplication::class)
class PhoneSignUpTest {

    @Test
    fun signsUpByPhoneAndCodeAndCreatesAnOrganization() {
        val app = RuntimeEnvironment.getApplication()
        val screen = openOnboarding()
        screen.signUp("5550111")

        val organization = screen.shown(CreateOrganizationFragment::class.java)
        // the keyboard's action key on the still empty name submits it: the app asks for a name
        val input = organization.findViewById<EditText>(R.id.organization_name_input)
        val ime = android.view.inputmethod.EditorInfo()
        input.onCreateInputConnection(ime)!!.performEditorAction(ime.imeOptions and android.view.inputmethod.EditorInfo.IME_MASK_ACTION)
        assertEquals(app.getString(R.string.org_name_empty_msg), org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        organization.findViewById<EditText>(R.id.organization_name_input).setText("Harbor Bakery")
        organization.findViewById<View>(R.id.submit_button).performClick()
        screen.shown(OrganizationNameFragment::class.java).findViewById<View>(R.id.next_view).performClick()

        var next: android.content.Intent? = null
        SignedIn.waitFor { shadowOf(screen).nextStartedActivity?.also { next = it }?.component != null }
        assertEquals(HomeActivity2::class.java.name, next!!.component!!.className)
        // The server holds the new organization, which is now the app's scope.
        val auth = "CREW " + AppConfig2.getInstance().getCredentialId() + "." + app.getAccessToken()
        val scopeId = AppConfig2.getInstance().scopeTracker.getScopeId()
        val created = OkHttpClient().newCall(Request.Builder().url(InstalledApplication.server.url() + "/organizations/$scopeId")
            .header("Authorization", auth).build()).execute().use { JSONObject(it.body!!.string()) }
        assertEquals("Harbor Bakery", created.getString("name"))
        // and it is the one organization the person made
        assertEquals(1, OkHttpClient().newCall(Request.Builder().url(InstalledApplication.server.url() + "/login/essentials")
            .header("Authorization", auth).build()).execute().use { JSONObject(it.body!!.string()) }.getJSONArray("organizations").length())
        // the number was sent with the country picked from the list
        val user = OkHttpClient().newCall(Request.Builder().url(InstalledApplication.server.url() + "/users/" + AppConfig2.getInstance().scopeTracker.getUser()!!.id)
            .header("Authorization", auth).build()).execute().use { JSONObject(it.body!!.string()) }
        assertEquals("495550111", user.getString("phoneNumber"))
        // the profile is done: the next start from the launcher opens the home shell
        SignedIn.openHome()
    }
}

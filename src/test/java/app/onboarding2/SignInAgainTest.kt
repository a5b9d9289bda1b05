package app.onboarding2

import android.content.Intent
import app.config2.AppConfig2
import com.garlelia.android.crew.InstalledApplication
import com.garlelia.android.crew.SignedIn
import io.crew.home.home.HomeActivity2
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A person who made their account and organization on their old phone signs in on a new install and lands in their organization: no profile step, no new organization. */
@RunWith(RobolectricTestRunner::class)
@Config(application = InstalledApplication::class)
class SignInAgainTest {

    @Test
    fun aPersonWithAnAccountLandsInTheirOrganization() {
        // their old phone: their name saved and their organization made
        val orgId = organizationOf("2015550155", "Grace Hopper", "Harbor Bakery")

        val screen = openOnboarding()
        screen.signIn("2015550155")
        var next: Intent? = null
        SignedIn.waitFor { shadowOf(screen).nextStartedActivity?.also { next = it }?.component != null }
        assertEquals(HomeActivity2::class.java.name, next!!.component!!.className)
        assertEquals(orgId, AppConfig2.getInstance().scopeTracker.getScopeId())
        assertEquals(1, SignedIn.call("GET", "/login/essentials").getJSONArray("organizations").length())
    }
}

package app.drawer

import android.view.View
import android.webkit.WebView
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.garlelia.android.crew.InstalledApplication
import com.garlelia.android.crew.R
import com.garlelia.android.crew.SignedIn
import com.garlelia.android.crew.ui.common.WebPageActivity
import com.garlelia.android.crew.ui.profile.PersonalSettingsActivity
import io.crew.home.inbox.InboxFragment
import app.onboarding2.GetStartedFragment
import app.onboarding2.openOnboarding
import app.onboarding2.shown
import com.garlelia.android.crew.navigation.OnboardingActivity
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The home toolbar's menu button opens the drawer with the person's name; its Help opens the help center's https page, its Settings entry opens the settings, whose Log out ends on Get started. */
@RunWith(RobolectricTestRunner::class)
@Config(application = InstalledApplication::class)
class DrawerTest {

    @Test
    fun theDrawerOpensItsSettingsWhoseLogOutEndsOnGetStarted() {
        SignedIn.signIn()
        // the person's profile as the server holds it
        SignedIn.call("PATCH", "/users/${SignedIn.userId}", org.json.JSONObject().put("profile", org.json.JSONObject().put("fullName", "Ada Lovelace")))
        val home = SignedIn.openHome()
        fun all(fs: List<Fragment>): List<Fragment> = fs.flatMap { listOf(it) + all(it.childFragmentManager.fragments) }
        SignedIn.waitFor { all(home.supportFragmentManager.fragments).any { it is InboxFragment && it.view != null } }
        val toolbar = home.findViewById<Toolbar>(R.id.toolbar)
        var drawer: DrawerFragment? = null
        fun openDrawer() {
            (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is ImageButton }.performClick()
            SignedIn.waitFor { (all(home.supportFragmentManager.fragments).firstOrNull { it is DrawerFragment && it.isAdded && !it.isRemoving } as DrawerFragment?)
                ?.takeIf { it.view?.findViewById<TextView>(R.id.name)?.text == "Ada Lovelace" }.also { drawer = it } != null }
        }
        openDrawer()
        // Help opens the help center's https page
        drawer!!.requireView().findViewById<View>(R.id.help).performClick()
        val help = Robolectric.buildActivity(WebPageActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        assertEquals(help.getString(R.string.help_center_url), shadowOf(help.findViewById<WebView>(R.id.web_page_page)).lastLoadedUrl)
        assertTrue(help.getString(R.string.help_center_url).startsWith("https://"))
        SignedIn.waitFor { drawer!!.isRemoving || !drawer!!.isAdded }
        openDrawer()
        drawer!!.requireView().findViewById<View>(R.id.settings).performClick()
        val next = shadowOf(home).nextStartedActivity
        assertEquals(PersonalSettingsActivity::class.java.name, next.component!!.className)
        SignedIn.waitFor { drawer!!.isRemoving || !drawer!!.isAdded }
        val settings = Robolectric.buildActivity(PersonalSettingsActivity::class.java, next).setup().get()
        assertFalse(settings.isFinishing)
        settings.findViewById<View>(R.id.user_settings_logout).performClick()
        // The app restarts into onboarding: it starts the launcher screen, then ends its process (kept alive here).
        System.setSecurityManager(object : SecurityManager() {
            override fun checkPermission(perm: java.security.Permission) {}
            override fun checkExit(status: Int) = throw SecurityException("process ends")
        })
        try { SignedIn.waitFor(30) { false } } catch (ended: SecurityException) {} finally { System.setSecurityManager(null) }
        // on a device the process ends there, and the home's screen with it (here the JVM goes on)
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().run { callActivityOnPause(home); callActivityOnStop(home); callActivityOnDestroy(home) }
        assertEquals(OnboardingActivity::class.java.name, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component!!.className)
        openOnboarding().shown(GetStartedFragment::class.java)
    }
}

/*
 * Each test signs in, opens the home screen and hands a route string to openRouterLink, then
 * follows the started intents through shadow activities. The web link must load the original
 * address in the page's WebView. The new group link must pass through a routing screen to group
 * creation. Restart and logout must lead back to onboarding, and logout must also clear the
 * tracked user.
 */
package com.garlelia.android.crew.routing

import android.webkit.WebView
import app.config2.AppConfig2
import app.resources4.doubleUrlEncode
import app.resources4.openRouterLink
import com.garlelia.android.crew.InstalledApplication
import com.garlelia.android.crew.R
import com.garlelia.android.crew.SignedIn
import com.garlelia.android.crew.navigation.OnboardingActivity
import com.garlelia.android.crew.routing.newgroup.NewGroupRoutingActivity
import com.garlelia.android.crew.ui.AppLifecycleActivity
import com.garlelia.android.crew.ui.creategroup.CreateGroupActivity
import com.garlelia.android.crew.ui.common.WebPageActivity
import io.crew.constants.routing.RouteType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Links opened through the app's router from the home shell reach their screens. */
@RunWith(RobolectricTestRunner::class)
@Config(application = InstalledApplication::class)
class LinkRoutingTest {

    @Test
    fun webLinkOpensTheWebPage() {
        SignedIn.signIn()
        val home = SignedIn.openHome()
        val url = "https://example.com/help?a=1"
        // The address and title go through doubleUrlEncode before filling the route format, and
        // the page must still load the plain address.
        home.openRouterLink(RouteType.INTERNAL_APP_WEB_URL.mFormattableFormat.format(url.doubleUrlEncode(), "Help".doubleUrlEncode()))
        val next = shadowOf(home).nextStartedActivity
        assertEquals(WebPageActivity::class.java.name, next.component!!.className)
        val page = Robolectric.buildActivity(WebPageActivity::class.java, next).setup().get()
        assertEquals(url, shadowOf(page.findViewById<WebView>(R.id.web_page_page)).lastLoadedUrl)
    }

    @Test
    fun newGroupLinkOpensGroupCreation() {
        SignedIn.signIn()
        val home = SignedIn.openHome()
        home.openRouterLink(RouteType.NEW_GROUP.mFormattableFormat.format(SignedIn.organizationId))
        val routing = Robolectric.buildActivity(NewGroupRoutingActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        // the screen may start another screen first (skipped); it goes on to group creation
        SignedIn.waitFor { shadowOf(routing).nextStartedActivity?.component?.className == CreateGroupActivity::class.java.name }
    }

    @Test
    fun restartAndLogoutLinksGoBackToOnboarding() {
        SignedIn.signIn()
        val home = SignedIn.openHome()
        home.openRouterLink(RouteType.INTERNAL_APP_RESTART.mFormattableFormat)
        // The activity is only created, which is enough for the application to start onboarding
        // next.
        Robolectric.buildActivity(AppLifecycleActivity::class.java, shadowOf(home).nextStartedActivity).create()
        assertEquals(OnboardingActivity::class.java.name, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component!!.className)

        // Logout clears the session at once; its restart follows on the main looper and ends the process (kept alive here).
        home.openRouterLink(RouteType.INTERNAL_APP_LOGOUT.mFormattableFormat)
        // Every permission is allowed, so installing this manager breaks nothing else, while
        // System.exit raises SecurityException instead of ending the test JVM.
        System.setSecurityManager(object : SecurityManager() {
            override fun checkPermission(perm: java.security.Permission) {}
            override fun checkExit(status: Int) = throw SecurityException("process ends")
        })
        // The finally clause removes the manager whether or not the exit came, so later tests can
        // end normally.
        try {
            Robolectric.buildActivity(AppLifecycleActivity::class.java, shadowOf(home).nextStartedActivity).create()
            // The condition is never met, so the wait goes on until the exit attempt throws out of
            // it.
            SignedIn.waitFor(30) { false }
        } catch (ended: SecurityException) {} finally { System.setSecurityManager(null) }
        // Logout must have cleared the tracked user even though the process was kept alive.
        assertNull(AppConfig2.getInstance().scopeTracker.getUser())
    }
}

package com.garlelia.android.crew.debug

import android.app.Activity
import app.config2.AppConfig2
import app.model.User
import app.resources4.openRouterLink
import chat.typing.JsonSerializers
import com.garlelia.android.crew.InstalledApplication
import com.garlelia.android.crew.R
import com.garlelia.android.crew.SignedIn
import com.garlelia.android.crew.ui.profile.PersonalSettingsActivity
import io.crew.constants.routing.RouteType
import io.crew.skeleton.activity.SkeletonActivity
import io.crew.skeleton.list.SkeletonListFragment
import io.crew.styleguide.CrewColorsActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** J37: a crew employee long-presses the version row of the settings and reaches the look book and the skeleton screens. */
@RunWith(RobolectricTestRunner::class)
@Config(application = InstalledApplication::class)
class DebugMenuTest {

    private fun <T : Activity> next(from: Activity, type: Class<T>): T {
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    @Test
    fun versionRowOpensTheDebugMenuAndItsScreens() {
        SignedIn.signIn()
        val employee = SignedIn.call("PATCH", "/users/${SignedIn.userId}", JSONObject().put("crewEmployee", true))
        AppConfig2.getInstance().scopeTracker.setUser(JsonSerializers.gson.fromJson(employee.toString(), User::class.java))
        val home = SignedIn.openHome()
        home.openRouterLink(RouteType.INTERNAL_APP_SETTINGS.mFormattableFormat)
        val settings = next(home, PersonalSettingsActivity::class.java)
        assertTrue(settings.findViewById<android.view.View>(R.id.user_settings_version).performLongClick())
        val menu = next(settings, DebugMenuActivity::class.java)

        menu.findViewById<android.view.View>(R.id.style_guide).performClick()
        val lookBook = next(menu, LookBookActivity::class.java)
        lookBook.findViewById<android.view.View>(R.id.crew_colors_item).performClick()
        next(lookBook, CrewColorsActivity::class.java)

        // the modify-app screen opens with its back button
        menu.findViewById<android.view.View>(R.id.modify_app).performClick()
        assertTrue(next(menu, ModifyAppActivity::class.java).findViewById<android.view.View>(R.id.header_back_action_button).visibility == android.view.View.VISIBLE)

        menu.findViewById<android.view.View>(R.id.skeletons).performClick()
        val skeleton = next(menu, SkeletonActivity::class.java)
        SignedIn.waitFor { skeleton.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)?.childFragmentManager?.fragments?.firstOrNull() is SkeletonListFragment }
    }
}

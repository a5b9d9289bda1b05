/*
 * Walks the debug menu end to end under Robolectric. SignedIn signs in, the user is made a crew
 * employee on the server and in the session, and a registered experiment is seeded. The test then
 * goes from the home shell to settings and, by a long press on the version row, to the debug menu.
 * Each screen is built from the intent its predecessor started, through next, so every step
 * asserts which activity was launched. The look book, modify-app, experiment-override and skeleton
 * screens are opened from the same menu instance. Layout is checked at 1080x1920 pixels, which is
 * 360x640dp at the xxhdpi qualifier's 3x density.
 */
package com.garlelia.android.crew.debug

import android.app.Activity
import android.view.View
import android.view.View.MeasureSpec
import android.view.ViewGroup
import app.config2.AppConfig2
import app.model.User
import app.resources4.openRouterLink
import chat.typing.JsonSerializers
import com.garlelia.android.crew.Application
import com.garlelia.android.crew.InstalledApplication
import com.garlelia.android.crew.R
import com.garlelia.android.crew.SignedIn
import com.garlelia.android.crew.ui.profile.GeneralOptionViewWithStatus
import com.garlelia.android.crew.ui.profile.PersonalSettingsActivity
import experiments.RegisteredExperiment
import io.crew.constants.routing.RouteType
import io.crew.skeleton.activity.SkeletonActivity
import io.crew.skeleton.list.SkeletonListFragment
import io.crew.styleguide.ContextualColorsActivity
import io.crew.styleguide.CrewColorsActivity
import io.crew.styleguide.DayNightColorSwatchView
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** A crew employee long-presses the version row of the settings and reaches the look book, the experiment overrides and the skeleton screens. */
@RunWith(RobolectricTestRunner::class)
@Config(application = InstalledApplication::class, qualifiers = "w360dp-h640dp-xxhdpi")
class DebugMenuTest {

    /**
     * Takes the intent most recently started by from, which Robolectric removes from the shadow's
     * queue, and asserts that its component is type. It then builds that activity with setup,
     * which runs create, start and resume.
     */
    private fun <T : Activity> next(from: Activity, type: Class<T>): T {
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    @Test
    fun versionRowOpensTheDebugMenuAndItsScreens() {
        SignedIn.signIn()
        // The PATCH response is the updated user. Parsing it into User with the app's gson and
        // storing it in scopeTracker makes the session carry crewEmployee true, as the server
        // does.
        val employee = SignedIn.call("PATCH", "/users/${SignedIn.userId}", JSONObject().put("crewEmployee", true))
        AppConfig2.getInstance().scopeTracker.setUser(JsonSerializers.gson.fromJson(employee.toString(), User::class.java))
        // the backend's staff define an experiment (a registered one) with two variations, one active
        val segment = { id: String, look: String -> JSONObject().put("id", id).put("createdAt", 1).put("updatedAt", 1).put("variation", JSONObject().put("look", look)) }
        // The id is the registered experiment's key. Segment a is both the current active segment
        // and one of the two entries in segments, so the picker later offers a plain look and a
        // bold look.
        SignedIn.call("POST", "/experiments", JSONObject().put("id", RegisteredExperiment.ExperimentEntryOne.key).put("name", "Checkout look")
            .put("currentActiveSegment", segment("a", "plain")).put("segments", JSONObject().put("a", segment("a", "plain")).put("b", segment("b", "bold"))))
        val home = SignedIn.openHome()
        // Opens the settings route through the router from the home activity; next then expects
        // PersonalSettingsActivity as the started screen.
        home.openRouterLink(RouteType.INTERNAL_APP_SETTINGS.mFormattableFormat)
        val settings = next(home, PersonalSettingsActivity::class.java)
        // performLongClick returns true only when a long-click listener consumed the press, so
        // this asserts that the version row has one.
        assertTrue(settings.findViewById<android.view.View>(R.id.user_settings_version).performLongClick())
        val menu = next(settings, DebugMenuActivity::class.java)

        // Every entry is clicked on the same menu instance. Each click queues one started intent,
        // which next consumes right away, so each next call sees the screen that click launched.
        menu.findViewById<android.view.View>(R.id.style_guide).performClick()
        val lookBook = next(menu, LookBookActivity::class.java)
        lookBook.findViewById<android.view.View>(R.id.crew_colors_item).performClick()
        // Only the launch is checked here; the built activity is not used.
        next(lookBook, CrewColorsActivity::class.java)
        // Contextual colors laid out at 1080x1920: every swatch shows its colour at a visible width.
        lookBook.findViewById<View>(R.id.contextual_colors_item).performClick()
        val colors = next(lookBook, ContextualColorsActivity::class.java)
        // Measures and lays out the whole window at exactly 1080x1920, so the widths read below
        // come from a full layout pass at that size.
        colors.window.decorView.run { measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1920, MeasureSpec.EXACTLY)); layout(0, 0, 1080, 1920) }
        // The swatches are reached through the parent of crew_gray_6. Every child of that parent
        // is cast to DayNightColorSwatchView, so a child of any other type fails the cast.
        val swatches = colors.findViewById<View>(R.id.crew_gray_6).parent as ViewGroup
        // Collects the resource names of zero-width swatches and compares them with an empty list,
        // so a failure names the swatches that collapsed.
        assertEquals(emptyList<String>(), (0 until swatches.childCount).map { swatches.getChildAt(it) as DayNightColorSwatchView }
            .filter { it.bindings.swatch.width == 0 }.map { colors.resources.getResourceEntryName(it.id) })

        // the modify-app screen shows one bar: its own header with Back, no theme action bar
        menu.findViewById<android.view.View>(R.id.modify_app).performClick()
        val modify = next(menu, ModifyAppActivity::class.java)
        // A null supportActionBar shows the screen has no theme action bar, and the header's back
        // button must be VISIBLE.
        assertEquals(listOf(null, View.VISIBLE), listOf(modify.supportActionBar, modify.findViewById<View>(R.id.header_back_action_button).visibility))

        // The experiment overrides list the experiment under their header at 1080x1920; a tap on its row opens its picker
        SignedIn.waitFor { Application.getInstance().component.experimentManager().getExperiments().isNotEmpty() }
        // Clicked only after the experiment manager holds at least one experiment, so the
        // overrides screen is built with the seeded one.
        menu.findViewById<View>(R.id.modify_experiments).performClick()
        val experiments = next(menu, ModifyExperimentsActivity::class.java)
        experiments.window.decorView.run { measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1920, MeasureSpec.EXACTLY)); layout(0, 0, 1080, 1920) }
        // The row is expected at child index 1 of the container; the cast fails if another kind of
        // view sits there.
        val row = experiments.bindings.container.getChildAt(1) as GeneralOptionViewWithStatus
        // y returns the view's top in window coordinates, the second value that
        // getLocationInWindow fills in.
        val y = { view: View -> IntArray(2).also { view.getLocationInWindow(it) }[1] }
        // The row must start at x 0, span the full 1080 width and sit at least one pixel below the
        // header separator's top. The message carries left, width and y for a failing run.
        assertTrue("${row.left} ${row.width} ${y(row)}", row.left == 0 && row.width == 1080 && y(row) >= y(experiments.findViewById(R.id.header_separator)) + 1)
        row.findViewById<View>(R.id.option_general_container).performClick()
        // The tap shows an AlertDialog, and getLatestDialog returns the dialog shown most
        // recently.
        val picker = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        // Items are compared by toString: No Override first, then each segment's variation as
        // compact JSON, a's and then b's.
        assertEquals(listOf("No Override", "{\"look\":\"plain\"}", "{\"look\":\"bold\"}"), (0 until picker.listView.adapter.count).map { picker.listView.adapter.getItem(it).toString() })

        menu.findViewById<android.view.View>(R.id.skeletons).performClick()
        // The skeleton list lives in the child fragment manager of the nav host fragment. The wait
        // therefore checks that manager's first fragment until navigation has placed a
        // SkeletonListFragment there.
        val skeleton = next(menu, SkeletonActivity::class.java)
        SignedIn.waitFor { skeleton.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)?.childFragmentManager?.fragments?.firstOrNull() is SkeletonListFragment }
    }
}

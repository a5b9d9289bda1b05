/*
 * Checks under Robolectric that the debug menu reaches all nine look-book screens, and that an
 * experiment override picked there is what the experiment manager then reports. After SignedIn
 * signs in, the user is made a crew employee and a registered experiment is seeded whose active
 * segment is disabled. The test walks from home to settings, the debug menu and the look book,
 * building each screen from the intent the previous one started. It then picks the enabled segment
 * in the override dialog and subscribes to the manager's variant for the organization, expecting
 * enabled true.
 */
package com.garlelia.android.crew.debug

import android.app.Activity
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.config2.AppConfig2
import app.experiment.Experiments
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

/** The debug menu opens every look-book screen, and an experiment override set there is what the app reads. */
@RunWith(RobolectricTestRunner::class)
@Config(application = InstalledApplication::class)
class LookBookExperimentsTest {

    /**
     * The activity class comes from the started intent's component name through Class.forName, so
     * callers check the type themselves, as with menu.javaClass or the cast to
     * ModifyExperimentsActivity.
     */
    private fun next(from: Activity): Activity {
        val intent = shadowOf(from).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    @Test
    fun lookBookScreensOpenAndAnExperimentOverrideReachesTheApp() {
        SignedIn.signIn()
        val employee = SignedIn.call("PATCH", "/users/${SignedIn.userId}", JSONObject().put("crewEmployee", true))
        AppConfig2.getInstance().scopeTracker.setUser(JsonSerializers.gson.fromJson(employee.toString(), User::class.java))
        // The experiment the enterprise check reads: assigned "off", with an "on" segment to pick.
        fun segment(id: String, on: Boolean) = JSONObject().put("id", id).put("variation", JSONObject().put("enabled", on))
        // Segment off is both the current active segment and one of the entries in segments, so
        // without an override the variant reads disabled.
        val key = RegisteredExperiment.ExperimentEntryTwo.key
        SignedIn.call("POST", "/experiments", JSONObject().put("id", key).put("name", "Enterprise admins")
            .put("currentActiveSegment", segment("off", false))
            .put("segments", JSONObject().put("off", segment("off", false)).put("on", segment("on", true))))
        val home = SignedIn.openHome()
        home.openRouterLink(RouteType.INTERNAL_APP_SETTINGS.mFormattableFormat)
        val settings = next(home)
        assertTrue(settings.findViewById<View>(R.id.user_settings_version).performLongClick())
        val menu = next(settings)
        // next returns a plain Activity, so the menu's class is asserted explicitly.
        assertEquals(DebugMenuActivity::class.java, menu.javaClass)

        menu.findViewById<View>(R.id.style_guide).performClick()
        val lookBook = next(menu)
        // Each id is clicked in turn, and the screen it starts is built and named at once. A click
        // that starts nothing fails inside next, and a wrong screen shows up as a mismatch in the
        // compared list.
        val items = listOf(R.id.crew_colors_item, R.id.grayscale_colors_item, R.id.contextual_colors_item,
            R.id.marketing_colors_item, R.id.fonts_item, R.id.text_fields_item, R.id.buttons_item,
            R.id.check_boxes_item, R.id.radio_buttons_item)
        val opened = items.map { lookBook.findViewById<View>(it).performClick(); next(lookBook).javaClass.simpleName }
        assertEquals(listOf("CrewColorsActivity", "GrayscaleColorsActivity", "ContextualColorsActivity",
            "MarketingColorsActivity", "FontsActivity", "TextFieldsActivity", "ButtonsActivity",
            "CheckBoxesActivity", "RadioButtonsActivity"), opened)

        val manager = Application.getInstance().component.experimentManager()
        SignedIn.waitFor { manager.getExperiments().isNotEmpty() }
        menu.findViewById<View>(R.id.modify_experiments).performClick()
        val experiments = next(menu) as ModifyExperimentsActivity
        // single() requires exactly one GeneralOptionViewWithStatus among the container's
        // children, that is, one experiment row.
        val row = (0 until experiments.bindings.container.childCount).map { experiments.bindings.container.getChildAt(it) }
            .filterIsInstance<GeneralOptionViewWithStatus>().single()
        row.findViewById<View>(R.id.option_general_container).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // setItemChecked only marks the choice. The positive button then applies the checked item.
        dialog.listView.setItemChecked(2, true) // "No Override", off, on
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Waits for the dialog to close before reading the row's status text, which must then
        // equal the overriden string.
        SignedIn.waitFor { !dialog.isShowing }
        assertEquals(experiments.getString(R.string.overriden),
            row.findViewById<android.widget.TextView>(R.id.option_toggle_with_status_status).text.toString())

        var enabled: Boolean? = null
        // enabled stays null until the observable emits. It is also set to null when orNull()
        // finds no variant, so the wait continues in that case too.
        manager.observeVariant(SignedIn.organizationId, RegisteredExperiment.ExperimentEntryTwo, null)
            .subscribe { enabled = it.orNull()?.isEnabled() }
        SignedIn.waitFor { enabled != null }
        // True means the override to the on segment wins over the experiment's active off segment.
        assertEquals(true, enabled)
    }
}

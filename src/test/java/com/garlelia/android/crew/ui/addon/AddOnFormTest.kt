/*
 * Creates an add-on whose settings hold a form, payroll, with a required accountId and an optional
 * branch, plus a switch, sendHours. It installs the add-on for the organization, syncs entity
 * events and opens it from the add-on list. The switch is set first and checked on the server. The
 * form is then laid out and checked at 1080x1920, sent empty to get the incomplete-form dialog
 * with nothing stored, and sent filled so the screen closes with RESULT_OK. The server must then
 * hold both values, and the reopened settings must show the switch on.
 */
package com.garlelia.android.crew.ui.addon

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.garlelia.android.crew.InstalledApplication
import com.garlelia.android.crew.R
import com.garlelia.android.crew.SignedIn
import com.garlelia.android.crew.routing.CrewLinkRouter2
import com.garlelia.android.crew.ui.addon.components.AddOnFormActivity
import com.garlelia.android.crew.ui.settings.StringConfigurationLayout
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * An installed add-on's settings open its form; the form refuses to send with a required field
 * left empty (the incomplete-form notice), and once filled sends it to the server and closes; a switch set before it
 * stays held with it, and shows set when the settings reopen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = InstalledApplication::class)
class AddOnFormTest {

    @Test
    fun aFormWithAnEmptyRequiredFieldIsRefusedAndAFilledOneIsSent() {
        SignedIn.signIn()
        val org = SignedIn.organizationId
        val home = SignedIn.openHome()
        val form = JSONObject().put("type", "FORM").put("propertyName", "payroll").put("displayName", "Payroll account")
            .put("prompts", JSONObject().put("title", "Payroll account").put("subtitle", "Where hours go").put("buttonText", "Save account"))
            .put("formConfigurations", JSONArray().put(JSONObject().put("type", "STRING").put("propertyName", "accountId").put("displayName", "Account id").put("required", true))
                .put(JSONObject().put("type", "STRING").put("propertyName", "branch").put("displayName", "Branch")))
        // The v2 layout places the form and the switch, by propertyName, as the settings screen's
        // elements.
        val addOn = SignedIn.call("POST", "/add-ons", JSONObject().put("name", "Payroll Form").put("description", "Sends hours to payroll")
            .put("authType", "CREDENTIALS").put("active", true).put("updatedAt", 1).put("highResolutionIconPublicId", "payroll").put("primaryColor", "#336699")
            .put("configurations", JSONArray().put(form).put(JSONObject().put("type", "BOOLEAN").put("propertyName", "sendHours").put("displayName", "Send hours").put("defaultValue", false)))
            .put("immutableConfigurations", JSONArray()).put("layouts", JSONObject().put("v2", JSONArray().put(JSONObject().put("elementType", "CONFIGURATION").put("propertyName", "payroll"))
                .put(JSONObject().put("elementType", "CONFIGURATION").put("propertyName", "sendHours"))))).getString("id")
        // the owner installs it on the web
        SignedIn.call("POST", "/organizations/$org/add-ons/$addOn", JSONObject())
        var synced = false
        // The fetch reports completion only through its callback, and the flag lets waitFor poll
        // for it so the list is read after the sync.
        com.garlelia.android.crew.EntityEventsFetcher().fetchEntityEvents(object : com.garlelia.android.crew.push.PushListenerService.FinishCallback { override fun onFinish() { synced = true } })
        SignedIn.waitFor { synced }
        CrewLinkRouter2(home).open("/internal/app/organizations/$org/add_on/view_all")
        val list = Robolectric.buildActivity(AddOnListListActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        var manage: View? = null
        // The list is laid out on every pass so newly bound rows can be found, and the button
        // counts only once it reads Manage, showing that the install has reached the list.
        SignedIn.waitFor { layout(list.bindings.list); manage = find(list.bindings.list) { it is TextView && it.text.toString() == "Payroll Form" }
            ?.let { rowOf(it, list.bindings.list).findViewById<TextView>(R.id.add_on_entry_button) }?.takeIf { it.text == list.getString(R.string.manage) }; manage != null }
        manage!!.performClick()
        val settings = Robolectric.buildActivity(AddOnSettingsActivity::class.java, started(list, AddOnSettingsActivity::class.java)).setup().get()
        // the switch set first
        var toggle: android.widget.CompoundButton? = null
        SignedIn.waitFor { toggle = find(settings.window.decorView) { it.id == R.id.add_on_configuration_boolean_switch } as android.widget.CompoundButton?; toggle != null }
        toggle!!.performClick()
        // The switch must be stored on the server before the form is sent, so the later check can
        // tell whether the form kept it.
        SignedIn.waitFor { runCatching { SignedIn.call("GET", "/organizations/$org/add-ons/$addOn") }.getOrNull()?.optJSONObject("clientConfiguration")?.opt("sendHours") == true }
        var row: View? = null
        // The form's settings row is the StringConfigurationLayout that contains the form's
        // displayName.
        SignedIn.waitFor { row = find(settings.window.decorView) { it is StringConfigurationLayout && find(it) { t -> t is TextView && t.text == "Payroll account" } != null }; row != null }
        row!!.performClick()
        val screen = Robolectric.buildActivity(AddOnFormActivity::class.java, started(settings, AddOnFormActivity::class.java)).setup().get()
        // The save button is found by the form's buttonText prompt.
        val save = find(screen.window.decorView) { it is TextView && it.text == "Save account" }!!
        // laid out at 1080x1920: the fields one under the other across the form, each its name above its box
        layout(screen.window.decorView)
        val rows = screen.findViewById<ViewGroup>(R.id.form_elements).let { g -> (0 until g.childCount).map { g.getChildAt(it) } }
        // The rows must appear in formConfigurations order, checked by displayName.
        assertEquals(listOf("Account id", "Branch"), rows.map { it.findViewById<TextView>(R.id.form_text_prompt).text.toString() })
        rows.forEach { row -> val (label, box) = listOf(R.id.form_text_prompt, R.id.form_text_input).map { row.findViewById<View>(it) }
            // Each box must sit below its label and be 1080 wide, the full width the layout helper
            // measures with.
            assertEquals(listOf(true, 1080), listOf(box.top >= label.bottom, box.width)) }
        assertEquals(true, rows[1].top >= rows[0].bottom)

        // the required field left empty: the form's own notice, nothing sent
        save.performClick()
        // The refusal shows only through this dialog, after which the server must hold no payroll
        // object.
        dialogTitled(screen.getString(R.string.incomplete_form)).dismiss()
        assertNull(runCatching { SignedIn.call("GET", "/organizations/$org/add-ons/$addOn") }.getOrNull()?.optJSONObject("clientConfiguration")?.optJSONObject("payroll"))

        (find(screen.window.decorView) { it is EditText } as EditText).setText("A-77")
        save.performClick()
        // Finishing is the form's sign that the send went through, and the result code must be
        // RESULT_OK.
        SignedIn.waitFor { screen.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        val held = SignedIn.call("GET", "/organizations/$org/add-ons/$addOn").getJSONObject("clientConfiguration")
        assertEquals("A-77", held.getJSONObject("payroll").getString("accountId"))
        // sendHours still being true shows that sending the form kept the switch set earlier.
        assertEquals(true, held.opt("sendHours"))
        // its settings reopened show the switch set
        manage!!.performClick()
        // The same Manage button opens a fresh settings screen, which must load the switch as on.
        val again = Robolectric.buildActivity(AddOnSettingsActivity::class.java, started(list, AddOnSettingsActivity::class.java)).setup().get()
        SignedIn.waitFor { (find(again.window.decorView) { it.id == R.id.add_on_configuration_boolean_switch } as android.widget.CompoundButton?)?.isChecked == true }
    }

    /**
     * Polls the most recent dialog until it is showing and contains a TextView whose text equals
     * title; an older dialog is never looked at.
     */
    private fun dialogTitled(title: String): Dialog {
        var shown: Dialog? = null
        SignedIn.waitFor { shown = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && find(it.window!!.decorView) { v -> v is TextView && v.text == title } != null }; shown != null }
        return shown!!
    }

    /**
     * Drains from's queue of started intents and drops those of other classes; the elvis keeps an
     * intent already found, so a later empty poll does not lose it, but intents dropped here are
     * gone from the queue.
     */
    private fun started(from: Activity, screen: Class<*>): android.content.Intent {
        var next: android.content.Intent? = null
        SignedIn.waitFor { next = shadowOf(from).nextStartedActivity?.takeIf { it.component?.className == screen.name } ?: next; next != null }
        return next!!
    }

    /**
     * Measures exactly 1080 by 1920 and places the view at the origin, and the size checks in the
     * test depend on these numbers.
     */
    private fun layout(v: View) { v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)); v.layout(0, 0, 1080, 1920) }

    /**
     * Climbs the parents until it reaches the direct child of list; v must lie inside list, or the
     * cast fails once the climb leaves the view tree.
     */
    private fun rowOf(v: View, list: ViewGroup): View = if (v.parent === list) v else rowOf(v.parent as View, list)

    /**
     * Searches depth-first, v itself first and children in index order, and returns the first
     * match or null.
     */
    private fun find(v: View, match: (View) -> Boolean): View? =
        if (match(v)) v else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), match) } }
}

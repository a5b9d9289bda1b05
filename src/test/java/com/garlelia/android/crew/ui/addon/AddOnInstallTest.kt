package com.garlelia.android.crew.ui.addon

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.garlelia.android.crew.InstalledApplication
import com.garlelia.android.crew.R
import com.garlelia.android.crew.SignedIn
import com.garlelia.android.crew.routing.CrewLinkRouter2
import com.garlelia.android.crew.ui.addon.authentication.AddOnInstallActivity
import com.garlelia.android.crew.ui.groupselector.GroupSelectorActivity
import com.garlelia.android.crew.ui.settings.StringConfigurationLayout
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * An admin adds an add-on from the list; its sign-in form refuses an empty required field, and
 * once filled (a contact typed in its contact picker too) the add-on is installed on the server with what was typed; the list then shows it installed, and its
 * Manage opens its settings, where a setting changed is held on the server. Uninstalled from its settings' menu, the list reads Add
 * for it again (also after a new start), and adding it installs it again. An add-on that needs no sign-in is installed by its Add in the list
 * (reached from the Admin tab), which then reads Manage, also after a new start; uninstalled, its settings' footer Add installs it again.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = InstalledApplication::class)
class AddOnInstallTest {

    @Test
    fun anAddOnIsInstalledThroughItsSignInForm() {
        // the admin of a Crew Pro organization, whose Admin tab leads to an add-on that needs no sign-in (as the first test of its JVM)
        val (adminHome, adminTab) = io.crew.home.admin.AdminTab.open()
        anAddOnThatNeedsNoSignInIsInstalledByItsAdd(adminHome, adminTab)
        val org = SignedIn.organizationId
        val addOn = SignedIn.call("POST", "/add-ons", JSONObject().put("name", "Payroll Bridge").put("description", "Sends hours to payroll")
            .put("authType", "CREDENTIALS").put("active", true).put("updatedAt", 1)
            .put("authLayouts", JSONObject().put("v2", JSONObject().put("layoutType", "SIGN_UP")
                .put("authFields", JSONArray().put(JSONObject().put("type", "STRING").put("propertyName", "apiKey").put("displayName", "API key").put("required", true))
                    .put(JSONObject().put("type", "CONTACT_PICKER").put("propertyName", "manager").put("displayName", "Manager")))
                .put("prompts", JSONObject().put("title", "Sign in to Payroll Bridge").put("subtitle", "Your payroll key").put("buttonText", "Connect"))))
            .put("highResolutionIconPublicId", "payroll").put("primaryColor", "#336699")
            .put("configurations", JSONArray().put(JSONObject().put("type", "BOOLEAN").put("propertyName", "sendHours").put("displayName", "Send hours").put("defaultValue", false))
                .put(JSONObject().put("type", "CONVERSATION_ID_SELECTOR").put("propertyName", "digestGroup").put("displayName", "Digest group").put("defaultValue", "")))
            .put("immutableConfigurations", JSONArray())
            .put("layouts", JSONObject().put("v2", JSONArray().put(JSONObject().put("elementType", "CONFIGURATION").put("propertyName", "sendHours"))
                .put(JSONObject().put("elementType", "CONFIGURATION").put("propertyName", "digestGroup"))))).getString("id")
        val home = SignedIn.openHome()
        CrewLinkRouter2(home).open("/internal/app/organizations/$org/add_on/view_all")
        val list = Robolectric.buildActivity(AddOnListListActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        var row: View? = null
        SignedIn.waitFor { layout(list.bindings.list); row = find(list.bindings.list) { it is TextView && it.text.toString() == "Payroll Bridge" }?.let { rowOf(it, list.bindings.list) }; row != null }
        row!!.findViewById<View>(R.id.add_on_entry_button).performClick()
        val signIn = Robolectric.buildActivity(AddOnInstallActivity::class.java, started(list, AddOnInstallActivity::class.java)).setup().get()
        val form = signIn.window.decorView
        var field: EditText? = null
        SignedIn.waitFor { field = find(form) { it is EditText } as EditText?; field != null }
        val connect = find(form) { it is Button && it.text.toString() == "Connect" }!!
        // laid out at 1080x1920: the form's title above its description
        layout(form)
        val (title, description) = listOf(R.id.form_title, R.id.form_description).map { form.findViewById<TextView>(it) }
        assertEquals(listOf("Sign in to Payroll Bridge", "Your payroll key", true), listOf(title.text.toString(), description.text.toString(), description.top >= title.bottom))

        // the required field left empty: refused, nothing sent
        connect.performClick()
        SignedIn.waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertTrue(runCatching { SignedIn.call("GET", "/organizations/$org/add-ons/$addOn") }.isFailure)
        ShadowDialog.getLatestDialog().dismiss()

        // filled, and its contact (the payroll manager) typed in: the add-on is installed with them and the sign-in step closes
        field!!.setText("k-123")
        form.findViewById<EditText>(R.id.first_field).setText("Grace Hopper")
        form.findViewById<EditText>(R.id.second_field).setText("4155550142")
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200)) // the button takes one click per 128 ms
        connect.performClick()
        SignedIn.waitFor { signIn.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(signIn).resultCode)
        assertEquals("k-123", SignedIn.call("GET", "/organizations/$org/add-ons/$addOn").getJSONObject("authFields").getString("apiKey"))
        assertEquals("Grace Hopper", SignedIn.call("GET", "/organizations/$org/add-ons/$addOn").getJSONObject("authFields").getJSONObject("manager").getString("fullname"))

        // installed: the list shows it so (its button Manage), and Manage opens its settings, where a setting is changed
        SignedIn.waitFor { layout(list.bindings.list); row = find(list.bindings.list) { it is TextView && it.text.toString() == "Payroll Bridge" }?.let { rowOf(it, list.bindings.list) }
            row?.findViewById<TextView>(R.id.add_on_entry_button)?.text == list.getString(R.string.manage) }
        row!!.findViewById<View>(R.id.add_on_entry_button).performClick()
        val settings = Robolectric.buildActivity(AddOnSettingsActivity::class.java, started(list, AddOnSettingsActivity::class.java)).setup().get()
        var toggle: android.widget.CompoundButton? = null
        SignedIn.waitFor { toggle = find(settings.window.decorView) { it.id == R.id.add_on_configuration_boolean_switch } as android.widget.CompoundButton?; toggle != null }
        // laid out at 1080x1920: the setting's row lies under the add-on's learn-more line, not over it
        layout(settings.window.decorView)
        val learnMore = settings.findViewById<View>(R.id.add_on_settings_activity_learn_more)
        assertTrue(toggle!!.height > 0 && top(toggle!!) >= top(learnMore) + learnMore.height)
        // installed: no Add, nor its title and footer
        assertEquals(listOf(false, false, false), listOf(R.id.uninstalled_title, R.id.uninstalled_action, R.id.uninstalled_footer).map { settings.findViewById<View>(it).isShown })
        toggle!!.performClick()
        SignedIn.waitFor { runCatching { SignedIn.call("GET", "/organizations/$org/add-ons/$addOn") }.getOrNull()
            ?.optJSONObject("clientConfiguration")?.opt("sendHours") == true }

        // the digest group, of three: typing part of one's name in the selector lists just it; picked, its row reads its name, also reopened
        val groups = listOf("Kitchen", "Front desk", "Bar").associateWith { SignedIn.call("POST", "/groups", JSONObject().put("name", it)
            .put("parentId", JSONObject().put("entityType", "ORGANIZATION").put("id", org))).getString("id") }
        fun groupRow(a: Activity) = find(a.window.decorView) { it is StringConfigurationLayout }!!
        groupRow(settings).performClick()
        val asked = started(settings, GroupSelectorActivity::class.java)
        val selector = Robolectric.buildActivity(GroupSelectorActivity::class.java, asked).setup().get()
        val groupList = selector.bindings.groupList
        fun listed() = layout(selector.window.decorView).let { (0 until groupList.childCount).map { i -> find(groupList.getChildAt(i)) { it is TextView && it.text.toString() in groups } } }
        SignedIn.waitFor { listed().filterNotNull().size == 3 }
        selector.bindings.searchHeader.searchEditText.setText("itch")
        SignedIn.waitFor { listed().map { (it as TextView?)?.text?.toString() } == listOf("Kitchen") }
        rowOf(listed()[0]!!, groupList).performClick()
        shadowOf(settings).receiveResult(asked, shadowOf(selector).resultCode, shadowOf(selector).resultIntent)
        SignedIn.waitFor { groupRow(settings).findViewById<TextView>(R.id.add_on_configuration_string_value).text.toString() == "Kitchen" }
        assertEquals(groups["Kitchen"], SignedIn.call("GET", "/organizations/$org/add-ons/$addOn").getJSONObject("clientConfiguration").getJSONArray("digestGroup").getString(0))
        settings.finish()
        row!!.findViewById<View>(R.id.add_on_entry_button).performClick()
        val reopened = Robolectric.buildActivity(AddOnSettingsActivity::class.java, started(list, AddOnSettingsActivity::class.java)).setup().get()
        SignedIn.waitFor { runCatching { groupRow(reopened).findViewById<TextView>(R.id.add_on_configuration_string_value).text.toString() }.getOrNull() == "Kitchen" }

        // uninstalled from the header's menu: the settings offer Add, and so does the list, at once and opened again after a new start
        reopened.findViewById<View>(R.id.header_primary_action_button).performClick()
        io.crew.tasks.TaskScreens.pickPopupItem(reopened.getString(R.string.uninstall))
        SignedIn.waitFor { reopened.findViewById<View>(R.id.uninstalled_action).isShown }
        reopened.finish()
        fun entry(at: AddOnListListActivity) = layout(at.bindings.list).let { find(at.bindings.list) { it is TextView && it.text.toString() == "Payroll Bridge" }
            ?.let { rowOf(it, at.bindings.list).findViewById<TextView>(R.id.add_on_entry_button) } }
        SignedIn.waitFor { entry(list)?.text == list.getString(R.string.add) }
        val home2 = SignedIn.openHome()
        CrewLinkRouter2(home2).open("/internal/app/organizations/$org/add_on/view_all")
        val again = Robolectric.buildActivity(AddOnListListActivity::class.java, shadowOf(home2).nextStartedActivity).setup().get()
        SignedIn.waitFor { entry(again)?.text == again.getString(R.string.add) }
        // added again: its sign-in installs it again, and the list reads Manage
        entry(again)!!.performClick()
        val signIn2 = Robolectric.buildActivity(AddOnInstallActivity::class.java, started(again, AddOnInstallActivity::class.java)).setup().get()
        SignedIn.waitFor { find(signIn2.window.decorView) { it is EditText } != null }
        (find(signIn2.window.decorView) { it is EditText } as EditText).setText("k-456")
        signIn2.findViewById<EditText>(R.id.first_field).setText("Grace Hopper")
        signIn2.findViewById<EditText>(R.id.second_field).setText("4155550142")
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200))
        find(signIn2.window.decorView) { it is Button && it.text.toString() == "Connect" }!!.performClick()
        SignedIn.waitFor { signIn2.isFinishing }
        assertEquals("k-456", SignedIn.call("GET", "/organizations/$org/add-ons/$addOn").getJSONObject("authFields").getString("apiKey"))
        SignedIn.waitFor { entry(again)?.text == again.getString(R.string.manage) }
    }

    /** An add-on that asks for no sign-in (MANUAL, no auth layout): the Admin tab's View all add-ons, then its Add. */
    private fun anAddOnThatNeedsNoSignInIsInstalledByItsAdd(home: Activity, recycler: View) {
        SignedIn.call("POST", "/add-ons", JSONObject().put("name", "Tip Jar").put("description", "Shares tips").put("authType", "MANUAL").put("active", true)
            .put("updatedAt", 1).put("highResolutionIconPublicId", "tips").put("primaryColor", "#336699").put("configurations", JSONArray())
            .put("immutableConfigurations", JSONArray()).put("layouts", JSONObject()))
        find(recycler) { it is TextView && it.text.toString() == home.getString(R.string.home_view_all_add_ons) }!!.performClick()
        val list = Robolectric.buildActivity(AddOnListListActivity::class.java, started(home, AddOnListListActivity::class.java)).setup().get()
        fun entry(at: AddOnListListActivity) = layout(at.bindings.list).let { find(at.bindings.list) { it is TextView && it.text.toString() == "Tip Jar" }
            ?.let { rowOf(it, at.bindings.list).findViewById<TextView>(R.id.add_on_entry_button) } }
        SignedIn.waitFor { entry(list)?.text == list.getString(R.string.add) }
        // its Add installs it: the list reads Manage, whose settings name an add-on the server holds installed
        entry(list)!!.performClick()
        SignedIn.waitFor { entry(list)?.text == list.getString(R.string.manage) }
        entry(list)!!.performClick()
        val opened = started(list, AddOnSettingsActivity::class.java)
        val installed = "/organizations/${SignedIn.organizationId}/add-ons/${opened.getStringExtra("addOnId")}"
        assertEquals("INSTALLED", SignedIn.call("GET", installed).getString("status"))
        // after a new start too
        val home2 = SignedIn.openHome()
        CrewLinkRouter2(home2).open("/internal/app/organizations/${SignedIn.organizationId}/add_on/view_all")
        val again = Robolectric.buildActivity(AddOnListListActivity::class.java, shadowOf(home2).nextStartedActivity).setup().get()
        SignedIn.waitFor { entry(again)?.text == again.getString(R.string.manage) }
        // uninstalled from its settings, their footer's Add installs it again, and says so
        val settings = Robolectric.buildActivity(AddOnSettingsActivity::class.java, opened).setup().get()
        SignedIn.waitFor { settings.findViewById<View>(R.id.header_primary_action_button).isShown }
        settings.findViewById<View>(R.id.header_primary_action_button).performClick()
        io.crew.tasks.TaskScreens.pickPopupItem(settings.getString(R.string.uninstall))
        SignedIn.waitFor { settings.findViewById<View>(R.id.uninstalled_action).isShown }
        assertTrue(runCatching { SignedIn.call("GET", installed) }.isFailure)
        settings.findViewById<View>(R.id.uninstalled_action).performClick()
        SignedIn.waitFor { find(settings.window.decorView) { it is TextView && it.text.toString() == settings.getString(R.string.add_on_successfully_installed) } != null }
        assertEquals("INSTALLED", SignedIn.call("GET", installed).getString("status"))
        SignedIn.waitFor { entry(again)?.text == again.getString(R.string.manage) }
    }

    @Test
    fun anOAuthAddOnOpensItsProvidersSignIn() {
        SignedIn.signIn()
        val org = SignedIn.organizationId
        val addOn = SignedIn.call("POST", "/add-ons", JSONObject().put("name", "Payroll Connect").put("description", "Sends hours to payroll")
            .put("authType", "OAUTH").put("active", true).put("updatedAt", 1)).getString("id")
        // the provider's sign-in address the server gives for this add-on (the provider itself is out of reach)
        SignedIn.call("PUT", "/organizations/$org/add-ons/$addOn/oauth/redirect", JSONObject().put("authRequestUrl", "https://payroll.example/oauth/authorize?client_id=crew"))
        val home = SignedIn.openHome()
        CrewLinkRouter2(home).open("/internal/app/organizations/$org/add_on/view_all")
        val list = Robolectric.buildActivity(AddOnListListActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        var row: View? = null
        SignedIn.waitFor { layout(list.bindings.list); row = find(list.bindings.list) { it is TextView && it.text.toString() == "Payroll Connect" }?.let { rowOf(it, list.bindings.list) }; row != null }
        row!!.findViewById<View>(R.id.add_on_entry_button).performClick()
        var web: android.content.Intent? = null
        SignedIn.waitFor { web = shadowOf(list).nextStartedActivity?.takeIf { it.action == android.content.Intent.ACTION_VIEW } ?: web; web != null }
        assertEquals("https://payroll.example/oauth/authorize?client_id=crew", web!!.dataString)
        // the app asked for it with its own redirect back
        val asked = SignedIn.call("GET", "/organizations/$org/add-ons/$addOn/oauth/redirect").getJSONObject("state")
        assertTrue(asked.toString(), asked.getString("redirectUrl").endsWith(":/organizations/$org/add-ons/$addOn/oauth/redirect") && asked.getString("platform") == "ANDROID")

        // the provider sends the browser back to that address with the sign-in's params; the app takes it from the browser
        val params = JSONObject().put("code", "c-1").put("state", JSONObject().put("organizationId", org).put("type", addOn).toString())
        val back = android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(asked.getString("redirectUrl") + "?authParams=" + android.net.Uri.encode(params.toString())))
            .addCategory(android.content.Intent.CATEGORY_BROWSABLE)
        val app = RuntimeEnvironment.getApplication()
        val receiver = app.packageManager.resolveActivity(back, 0)!!.activityInfo.name
        val launch = Robolectric.buildActivity(Class.forName(receiver) as Class<Activity>, back).setup().get()
        val shell = Robolectric.buildActivity(io.crew.home.home.HomeActivity2::class.java, started(launch, io.crew.home.home.HomeActivity2::class.java)).setup().get()
        val done = Robolectric.buildActivity(AddOnListListActivity::class.java, started(shell, AddOnListListActivity::class.java)).setup().get()
        // the sign-in is completed on the server, which now holds the organization's add-on, and its settings open
        val shell2 = Robolectric.buildActivity(io.crew.home.home.HomeActivity2::class.java, started(done, io.crew.home.home.HomeActivity2::class.java)).setup().get()
        assertEquals("INSTALLED", SignedIn.call("GET", "/organizations/$org/add-ons/$addOn").getString("status"))
        val routing = Robolectric.buildActivity(com.garlelia.android.crew.routing.addon.AddOnSettingsRoutingActivity::class.java,
            started(shell2, com.garlelia.android.crew.routing.addon.AddOnSettingsRoutingActivity::class.java)).setup().get()
        val settings = started(routing, AddOnSettingsActivity::class.java)
        assertEquals(addOn, settings.getStringExtra("addOnId"))
        assertEquals(SignedIn.call("GET", "/organizations/$org/add-ons/$addOn").getString("id"), settings.getStringExtra("organizationAddOnId"))
    }

    /** The screen [from] starts next of [screen]'s kind (a permission request may come first). */
    private fun started(from: Activity, screen: Class<*>): android.content.Intent {
        var next: android.content.Intent? = null
        SignedIn.waitFor { next = shadowOf(from).nextStartedActivity?.takeIf { it.component?.className == screen.name } ?: next; next != null }
        return next!!
    }

    private fun layout(v: View) { v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)); v.layout(0, 0, 1080, 1920) }

    private fun top(v: View) = IntArray(2).also { v.getLocationInWindow(it) }[1]

    private fun rowOf(v: View, list: ViewGroup): View = if (v.parent === list) v else rowOf(v.parent as View, list)

    private fun find(v: View, match: (View) -> Boolean): View? =
        if (match(v)) v else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), match) } }
}

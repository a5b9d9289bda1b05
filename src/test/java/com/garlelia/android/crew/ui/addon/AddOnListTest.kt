/*
 * Drives the add-ons list screen end to end under Robolectric. Each test signs in, creates add-ons
 * on the server through SignedIn.call, opens home, routes the view-all link through
 * CrewLinkRouter2 and builds the activity the router started. A row is found by laying the list
 * out at 1080x1920 and searching its children for a TextView holding the add-on's name, polled
 * with SignedIn.waitFor until the data shows up. One test follows a credentials add-on's button to
 * AddOnInstallActivity; the other installs and then uninstalls an add-on while the list stays open
 * and waits for its row to appear and then vanish.
 */
package com.garlelia.android.crew.ui.addon

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.garlelia.android.crew.InstalledApplication
import com.garlelia.android.crew.R
import com.garlelia.android.crew.SignedIn
import com.garlelia.android.crew.routing.CrewLinkRouter2
import com.garlelia.android.crew.ui.addon.authentication.AddOnInstallActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The add-ons link lists the add-ons; adding one that signs in by credentials opens its sign-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = InstalledApplication::class)
class AddOnListTest {

    @Test
    fun addingACredentialsAddOnOpensItsSignIn() {
        SignedIn.signIn()
        val org = SignedIn.organizationId
        // The add-on is created active and with authType CREDENTIALS, the case whose entry button
        // is expected to start AddOnInstallActivity.
        SignedIn.call("POST", "/add-ons", JSONObject().put("name", "Payroll Sync").put("description", "Sends hours to payroll")
            .put("authType", "CREDENTIALS").put("active", true).put("updatedAt", 1))
        val home = SignedIn.openHome()
        CrewLinkRouter2(home).open("/internal/app/organizations/$org/add_on/view_all")
        // The router only records its intent on the home activity's shadow; nextStartedActivity
        // takes that intent, and setup() runs the list activity through create, start and resume
        // so it loads live.
        val screen = Robolectric.buildActivity(AddOnListListActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        val list = screen.bindings.list
        var row: View? = null
        // Each poll measures and lays the list out at phone size before searching, so rows bound
        // since the last poll have become children by the time they are looked for.
        SignedIn.waitFor { list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)); list.layout(0, 0, 1080, 1920)
            row = (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { shows(it, "Payroll Sync") }
            row != null }
        // Row holds the child found by the last poll, the one whose block returned true.
        row!!.findViewById<View>(R.id.add_on_entry_button).performClick()
        // Peeking leaves the intent in the queue, so the assertion below still reads the same
        // started activity.
        SignedIn.waitFor { shadowOf(screen).peekNextStartedActivity() != null }
        assertEquals(AddOnInstallActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
    }

    @Test
    fun anUninstalledAddOnLeavesTheList() {
        SignedIn.signIn()
        val org = SignedIn.organizationId
        SignedIn.call("POST", "/add-ons", JSONObject().put("name", "Payroll Sync").put("active", true).put("updatedAt", 1))
        val home = SignedIn.openHome()
        CrewLinkRouter2(home).open("/internal/app/organizations/$org/add_on/view_all")
        val list = Robolectric.buildActivity(AddOnListListActivity::class.java, shadowOf(home).nextStartedActivity).setup().get().bindings.list
        SignedIn.waitFor { row(list, "Payroll Sync") != null }
        // one made and installed once the list has loaded comes from the stored add-ons; uninstalled, it is hidden
        val id = SignedIn.call("POST", "/add-ons", JSONObject().put("name", "Tip Pool").put("active", true).put("updatedAt", 1)).getString("id")
        // Installing it for the organization is what should put Tip Pool in the list.
        SignedIn.call("POST", "/organizations/$org/add-ons/$id", JSONObject())
        SignedIn.waitFor { row(list, "Tip Pool") != null }
        // Uninstalling must remove the row from the already open list, without rebuilding the
        // activity.
        SignedIn.call("DELETE", "/organizations/$org/add-ons/$id")
        SignedIn.waitFor { row(list, "Tip Pool") == null }
    }

    /**
     * Lays the list out and returns the first direct child showing the text, or null when none
     * does.
     */
    private fun row(list: ViewGroup, text: String): View? {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)); list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { shows(it, text) }
    }

    /**
     * Searches depth-first through nested groups; the TextView's whole text must equal the given
     * text, so "Payroll" would not match "Payroll Sync".
     */
    private fun shows(v: View, text: String): Boolean =
        (v is TextView && v.text.toString() == text) || (v is ViewGroup && (0 until v.childCount).any { shows(v.getChildAt(it), text) })
}

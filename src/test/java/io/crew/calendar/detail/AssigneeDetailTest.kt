/*
 * Sets up an organization with only shifts, two members, and an ACTIVE shift marked external that
 * carries one external user. The first member gets one assignee detail through PUT, and then the
 * shift's detail screen is opened. The test checks the external user's name and subtitle rows,
 * then, for each member, taps the info button beside the name row and builds
 * ShiftAssigneeDetailActivity from the started intent. On that screen it checks either the
 * key/value pair or the empty state. layout forces a full 1080x1920 pass before each lookup, and
 * rows finds TextViews by id.
 */
package io.crew.calendar.detail

import android.view.View
import android.widget.TextView
import com.garlelia.android.crew.InstalledApplication
import com.garlelia.android.crew.R
import com.garlelia.android.crew.SignedIn
import com.garlelia.android.crew.routing.CrewLinkRouter2
import com.garlelia.android.crew.ui.availability.Wizard
import com.garlelia.android.crew.ui.schedule.ShiftAssigneeDetailActivity
import io.crew.constants.routing.RouteType
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * On a shift an outside system keeps (`external`), a member row's info button opens the assignee's details: the
 * ones that system put for Grace, each name beside its value, and for Alan, with none, the empty state. The member that
 * system keeps outside the organization (an external user) has its own row.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = InstalledApplication::class, qualifiers = "w360dp-h640dp-xxhdpi")
class AssigneeDetailTest {

    @Test
    fun infoButtonOpensTheAssigneesDetails() {
        SignedIn.signIn()
        val org = SignedIn.organizationId
        SignedIn.call("PATCH", "/organizations/$org", JSONObject().put("domains", JSONArray(listOf("SHIFTS")))
            .put("settings", JSONObject().put("schedule", JSONObject())))
        val (grace, alan) = listOf("Grace Hopper", "Alan Turing").map { Wizard.member(org, it) }
        val start = System.currentTimeMillis() + 3_600_000L
        // The shift carries an external object and one external user with its middleware id; both
        // members are USER members.
        val shift = SignedIn.call("POST", "/calendar-items", JSONObject().put("organizationId", org).put("type", "MULTI_ASSIGNEE_SHIFT")
            .put("status", "ACTIVE").put("name", "Closing").put("start", start).put("end", start + 4 * 3_600_000L)
            .put("external", JSONObject().put("sourceTitle", "Timekeeper"))
            .put("externalUsers", JSONArray().put(JSONObject().put("name", "Kim Lee").put("subtitle", "Agency cook").put("middlewareId", "tk-7")))
            .put("members", JSONArray(listOf(grace, alan).map { JSONObject().put("userId", it).put("type", "USER") }))).getString("id")
        // Only the first member gets a detail (Badge with the single value A-17), so the second
        // member's screen must show the empty state.
        SignedIn.call("PUT", "/calendar-items/$shift/members/$grace/details", JSONObject().put("shiftAssigneeDetails",
            JSONArray().put(JSONObject().put("displayName", "Badge").put("defaultValue", JSONArray().put("A-17")))))
        val home = SignedIn.openHome()
        CrewLinkRouter2(home).open(String.format(RouteType.CALENDAR_ITEM.mFormattableFormat, org, shift))
        val detail = Robolectric.buildActivity(DetailActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        // the member that system keeps outside the organization has its row: its name, and what it is beneath
        SignedIn.waitFor { layout(detail); rows(detail.window.decorView, R.id.secondary_text).any { it.text.toString() == "Kim Lee" && it.isShown } }
        assertEquals(true, rows(detail.window.decorView, R.id.tertiary_text).any { it.text.toString() == "Agency cook" && it.isShown })
        for (name in listOf("Grace Hopper", "Alan Turing")) {
            // laid out at 1080x1920, the member's row shows its info button at a size a finger can tap
            var info: View? = null
            // The info button is looked up under the name view's grandparent, so this depends on
            // that nesting in the row layout.
            SignedIn.waitFor { layout(detail); info = rows(detail.window.decorView).firstOrNull { it.text.toString() == name }
                ?.let { (it.parent.parent as View).findViewById(R.id.info_button) }; info?.isShown == true }
            // Under the xxhdpi qualifier one dp is 3 px, so 144 px is 48 dp; right <= 1080 keeps
            // the button inside the screen.
            assertEquals(true, info!!.width >= 144 && info!!.height >= 144 && info!!.right <= 1080)
            info!!.performClick()
            var next: android.content.Intent? = null
            // Intents for other activities are read and dropped until the assignee detail intent
            // appears.
            SignedIn.waitFor { shadowOf(detail).nextStartedActivity?.takeIf { it.component?.className == ShiftAssigneeDetailActivity::class.java.name }?.also { next = it } != null }
            val screen = Robolectric.buildActivity(ShiftAssigneeDetailActivity::class.java, next).setup().get()
            assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.header_back_action_button).visibility)
            if (name == "Grace Hopper") {
                // The value arrives after setup, so the test waits for it before it checks
                // positions.
                SignedIn.waitFor { layout(screen); screen.findViewById<TextView>(R.id.detail_value)?.text?.toString() == "A-17" }
                val key = screen.findViewById<TextView>(R.id.detail_key)
                val value = screen.findViewById<TextView>(R.id.detail_value)
                // A value left of or below the key's right edge, or a top that differs from the
                // key's, fails the side-by-side check.
                assertEquals(listOf("Badge", true, true), listOf(key.text.toString(), value.left >= key.right, value.top == key.top))
                // The details container must span the full 1080 px width.
                assertEquals(1080, screen.findViewById<View>(R.id.shift_assignee_details).width)
            } else {
                // the empty state starts out shown and blank, so wait for the answer's text
                SignedIn.waitFor { screen.findViewById<TextView>(R.id.shift_assignee_empty_state).text.toString() == screen.getString(R.string.no_details) }
                // Visibility is checked only after the text arrives, because the view starts out
                // shown but blank.
                assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.shift_assignee_empty_state).visibility)
            }
        }
    }

    /**
     * Exact 1080x1920 specs give the decor view a fixed size, so widths and positions can be
     * compared with pixel values.
     */
    private fun layout(activity: android.app.Activity) = activity.window.decorView.run {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)); layout(0, 0, 1080, 1920)
    }

    /**
     * Matches only TextViews with the given id, name_view by default, and searches depth-first
     * through nested groups.
     */
    private fun rows(view: View, id: Int = R.id.name_view): List<TextView> = when {
        view is TextView && view.id == id -> listOf(view)
        view is android.view.ViewGroup -> (0 until view.childCount).flatMap { rows(view.getChildAt(it), id) }
        else -> emptyList()
    }
}

/*
 * Has a member request cover on her shift from its detail screen, checks the name and title layout
 * there, and confirms that the server holds her as REPLACEMENT_REQUESTED. Made an admin, she
 * unassigns the shift from her row's sheet, and its history lists her release. Each step opens a
 * screen through a route or a tap, builds the started activity with Robolectric, lays out its
 * views by hand and waits for server or screen state before the next step.
 */
package io.crew.calendar.detail

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garlelia.android.crew.InstalledApplication
import com.garlelia.android.crew.R
import com.garlelia.android.crew.SignedIn
import com.garlelia.android.crew.routing.CrewLinkRouter2
import com.garlelia.android.crew.ui.schedule.multiassign.CalendarItemHistoryActivity
import io.crew.constants.routing.RouteType
import org.json.JSONArray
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

/** A member on a shift asks for cover from its detail screen (its name under its label) and confirms; the server holds the member as REPLACEMENT_REQUESTED. */
@RunWith(RobolectricTestRunner::class)
@Config(application = InstalledApplication::class)
class RequestCoverTest {

    @Test
    fun memberRequestsCoverForTheirShift() {
        // A non-admin sign-in is needed for Request cover to appear; admin rights come later by
        // PATCH.
        SignedIn.signIn(admin = false)
        val org = SignedIn.organizationId
        SignedIn.call("PATCH", "/organizations/$org", JSONObject().put("domains", JSONArray(listOf("SHIFTS", "TIME_OFFS", "SHIFT_COVERS")))
            .put("settings", JSONObject().put("schedule", JSONObject())))
        // The shift starts an hour from now and ends four hours after that start.
        val start = System.currentTimeMillis() + 3_600_000L
        val me = SignedIn.userId
        val id = SignedIn.call("POST", "/calendar-items", JSONObject().put("organizationId", org).put("type", "MULTI_ASSIGNEE_SHIFT")
            .put("status", "ACTIVE").put("name", "Closing").put("start", start).put("end", start + 4 * 3_600_000L)
            .put("members", JSONArray().put(JSONObject().put("userId", me).put("type", "USER")))).getString("id")
        val home = SignedIn.openHome()
        // The calendar-item route is formatted with the organization id and the shift id, opening
        // its detail directly.
        CrewLinkRouter2(home).open(String.format(RouteType.CALENDAR_ITEM.mFormattableFormat, org, id))
        val detail = Robolectric.buildActivity(DetailActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        var list: RecyclerView? = null
        // `list` stays null until the DetailFragment inside the nav host has a view.
        SignedIn.waitFor {
            list = detail.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)?.childFragmentManager?.fragments
                ?.filterIsInstance<DetailFragment>()?.firstOrNull()?.view as RecyclerView?; list != null }
        val cover = detail.getString(R.string.request_cover)
        // Lays the list out on each pass until the Request cover label is bound.
        SignedIn.waitFor { list!!.measure(0, 0); list!!.layout(0, 0, 1080, 1920); textViews(list!!).any { it.text.toString() == cover } }
        // laid out at 1080x1920: the member's row shows the name beside the avatar
        detail.window.decorView.let { it.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)); it.layout(0, 0, 1080, 1920) }
        val name = list!!.findViewById<TextView>(R.id.name_view)
        // x is measured in window coordinates; the name must start right of 0 and end within 1080,
        // so it sits beside the avatar and fits the width.
        val at = IntArray(2).also { name.getLocationInWindow(it) }
        assertTrue("name at x${at[0]}, ${name.width} wide", name.width > 0 && at[0] > 0 && at[0] + name.width <= 1080)
        // the shift's name reads under its label
        val label = list!!.findViewById<TextView>(R.id.title_Label)
        // The title is looked up in the label's own parent, so it belongs to the same block as the
        // label.
        val title = (label.parent as View).findViewById<TextView>(R.id.title)
        // Checks the texts and the order in one list, so a failure shows all three.
        assertEquals(listOf("Title", "Closing", true), listOf(label.text.toString(), title.text.toString(), title.top >= label.bottom))
        textViews(list!!).first { it.text.toString() == cover }.performClick()
        SignedIn.waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        (ShadowDialog.getLatestDialog() as android.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        // The request is confirmed on the server, not only on screen.
        SignedIn.waitFor { SignedIn.call("GET", "/calendar-items/$id/members/$me").optString("status") == "REPLACEMENT_REQUESTED" }
        // made an admin (by an owner, on the web), she releases it from her row's sheet (Unassign shift); its history reads her release
        val memberships = SignedIn.call("GET", "/login/essentials").getJSONArray("memberships")
        // Picks her membership in this organization by the nested organizationId's id and sets
        // isAdmin.
        SignedIn.call("PATCH", "/memberships/" + (0 until memberships.length()).map { memberships.getJSONObject(it) }
            .first { it.getJSONObject("organizationId").getString("id") == org }.getString("id"), JSONObject().put("isAdmin", true))
        // A second DetailActivity, built after the PATCH, is the one she acts on as admin.
        CrewLinkRouter2(home).open(String.format(RouteType.CALENDAR_ITEM.mFormattableFormat, org, id))
        val admin = Robolectric.buildActivity(DetailActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        var row: View? = null
        // `row` is the list child that holds the first name_view, found by walking up to the view
        // whose parent is the list.
        SignedIn.waitFor { (admin.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)?.childFragmentManager?.fragments?.filterIsInstance<DetailFragment>()
            ?.firstOrNull()?.view as RecyclerView?)?.let { l -> l.measure(0, 0); l.layout(0, 0, 1080, 1920); row = textViews(l).firstOrNull { it.id == R.id.name_view }
            ?.let { name -> generateSequence(name as View) { it.parent as? View }.first { it.parent === l } } }; row != null }
        row!!.performClick()
        var unassign: View? = null
        // `unassign` stays null until the showing dialog's laid-out sheet holds the Unassign shift
        // label.
        SignedIn.waitFor { unassign = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.let { sheet -> sheet.measure(0, 0); sheet.layout(0, 0, 1080, 1920)
            textViews(sheet).firstOrNull { it.text.toString() == admin.getString(R.string.unassign_shift) } }; unassign != null }
        unassign!!.performClick()
        // Once she is released, fetching her membership fails, so the wait ends when the call
        // throws.
        SignedIn.waitFor { runCatching { SignedIn.call("GET", "/calendar-items/$id/members/$me") }.isFailure }
        shadowOf(admin).clickMenuItem(R.id.detail_menu_history)
        // The history activity is built from the intent the menu item started.
        val history = Robolectric.buildActivity(CalendarItemHistoryActivity::class.java, shadowOf(admin).nextStartedActivity).setup().get()
        SignedIn.waitFor { history.window.decorView.let { it.measure(0, 0); it.layout(0, 0, 1080, 1920) }
            // Waits for a history entry that begins with her released line.
            textViews(history.bindings.historyList).any { it.text.startsWith("Ada Lovelace: released") } }
    }

    /**
     * Collects TextViews depth-first in child order: a TextView gives itself, a ViewGroup its
     * descendants, and any other view nothing; a RecyclerView yields only its laid-out children.
     */
    private fun textViews(view: View): List<TextView> = when (view) {
        is TextView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { textViews(view.getChildAt(it)) }
        else -> emptyList()
    }
}

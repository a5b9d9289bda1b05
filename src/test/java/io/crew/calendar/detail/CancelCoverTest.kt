/*
 * Drives a member's cover request through its detail screen, cancels it there and checks the
 * server returns her to ASSIGNED; then, made an admin, she denies a coworker's cover request on
 * the shift requests screen. Server state is set up and checked with SignedIn.call, while each
 * screen is a Robolectric activity built from the intent the previous tap started. Views are
 * measured and laid out by hand before their texts are read or clicked. Order matters: the
 * detail's `rows` list and the calendar's `list` stay in use after their screens move on, and the
 * admin half relies on the shifts and offers made at the start.
 */
package io.crew.calendar.detail

import android.content.DialogInterface
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.garlelia.android.crew.InstalledApplication
import com.garlelia.android.crew.R
import com.garlelia.android.crew.SignedIn
import com.garlelia.android.crew.routing.CrewLinkRouter2
import com.garlelia.android.crew.ui.availability.Wizard
import io.crew.calendar.organizationshiftrequest.OrganizationShiftRequestActivity
import io.crew.constants.routing.RouteType
import io.crew.home.calendar.CalendarFragment
import io.crew.home.calendar.rowWith
import io.crew.home.calendar.texts
import io.crew.home.calendar.textViews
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

/** From her Personal tab a member asks for cover on her shift, then cancels the request ("Cancel cover request") on its detail
 * screen; the server holds her ASSIGNED again, and the shift stays on her Personal tab. Made an admin, her Deny of a coworker's cover
 * request leaves the coworker ASSIGNED too. */
@RunWith(RobolectricTestRunner::class)
@Config(application = InstalledApplication::class, qualifiers = "w360dp-h640dp-xxhdpi")
class CancelCoverTest {

    /**
     * One test runs both halves, so the admin half sees the calendar, shifts and offers left by
     * the member half.
     */
    @Test
    fun cancelledCoverRequestLeavesHerOnTheShift() {
        // Signs in as a non-admin, so her detail screen offers Request cover rather than admin
        // actions.
        SignedIn.signIn(admin = false)
        val org = SignedIn.organizationId
        val me = SignedIn.userId
        // Enables the shift and cover domains, and an empty schedule setting, on the organization
        // before any shift is made.
        SignedIn.call("PATCH", "/organizations/$org", JSONObject().put("domains", JSONArray(listOf("SHIFTS", "TIME_OFFS", "SHIFT_COVERS")))
            .put("settings", JSONObject().put("schedule", JSONObject())))
        // An hour ahead, so the shift has not started; with the four-hour end below it runs from
        // now+1h to now+5h.
        val start = System.currentTimeMillis() + 3_600_000L
        // The member is on this shift's members list; the returned id addresses her membership
        // later.
        val id = SignedIn.call("POST", "/calendar-items", JSONObject().put("organizationId", org).put("type", "MULTI_ASSIGNEE_SHIFT")
            .put("status", "ACTIVE").put("name", "Closing").put("start", start).put("end", start + 4 * 3_600_000L)
            .put("members", JSONArray().put(JSONObject().put("userId", me).put("type", "USER")))).getString("id")
        // her coworker Grace asks for cover on her own shift, from her device
        val grace = Wizard.member(org)
        // A second shift at the same hours, with only Grace on it, so the admin half has a cover
        // request to deny.
        val hedge = SignedIn.call("POST", "/calendar-items", JSONObject().put("organizationId", org).put("type", "MULTI_ASSIGNEE_SHIFT")
            .put("status", "ACTIVE").put("name", "Hedge trimming").put("start", start).put("end", start + 4 * 3_600_000L)
            .put("members", JSONArray().put(JSONObject().put("userId", grace).put("type", "USER")))).getString("id")
        // Grace's own membership moves to REPLACEMENT_REQUESTED, the state the Deny later undoes.
        SignedIn.call("POST", "/calendar-items/$hedge/members/$grace", JSONObject().put("status", "REPLACEMENT_REQUESTED"))
        // and Alan and Katherine offer to cover it, from theirs
        val offerers = listOf("Alan Turing", "Katherine Johnson").map { Wizard.member(org, it) }
        // Each offer is an ADDITION_REQUESTED membership naming Grace as the one replaced; the
        // test later checks that both are gone.
        for (o in offerers) SignedIn.call("POST", "/calendar-items/$hedge/members/$o", JSONObject().put("status", "ADDITION_REQUESTED").put("replacingUserId", grace))
        val home = SignedIn.openHome()
        val calendar = SignedIn.calendarTab(home)
        // Gives the home window a fixed 1080x1920 size so the tab strip and rows have bounds
        // before they are clicked.
        home.window.decorView.let { it.measure(exactly(1080), exactly(1920)); it.layout(0, 0, 1080, 1920) }
        // Tab index 1 is the list that holds "Closing"; `list` below keeps pointing at it for the
        // rest of the test.
        calendar!!.toolbarBindings.tabLayout.getTabAt(1)!!.view.performClick()
        val list = calendar!!.requireView().findViewById<RecyclerView>(R.id.recycler)
        rowWith(list, "Closing").performClick()
        // Robolectric only records the intent the row click started, so the detail activity is
        // built and set up from that intent here.
        val detail = Robolectric.buildActivity(DetailActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        var rows: RecyclerView? = null
        // The detail list is the DetailFragment's view inside the nav host's child fragments;
        // `rows` stays null until that fragment exists.
        SignedIn.waitFor { rows = detail.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)?.childFragmentManager?.fragments
            ?.filterIsInstance<DetailFragment>()?.firstOrNull()?.view as RecyclerView?; rows != null }
        // she asks for cover and confirms; then her row's sheet reads her request, and she cancels it
        val cover = detail.getString(R.string.request_cover)
        // rowWith finds the row carrying the label, and the exact TextView with that text is the
        // one clicked.
        textViews(rowWith(rows!!, cover)).first { it.text.toString() == cover }.performClick()
        SignedIn.waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        (ShadowDialog.getLatestDialog() as android.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Waits on the server, not the screen, before going on to cancel.
        SignedIn.waitFor { SignedIn.call("GET", "/calendar-items/$id/members/$me").optString("status") == "REPLACEMENT_REQUESTED" }
        // Lays the list out again on each pass; the label leaving the list shows the row has
        // rebound for the pending request.
        SignedIn.waitFor { rows!!.measure(0, 0); rows!!.layout(0, 0, 1080, 1920); cover !in texts(rows!!) }
        // Walks up from the name to the view whose parent is the list, so the whole row is
        // clicked, not the name alone.
        generateSequence(textViews(rows!!).first { it.id == R.id.name_view } as View) { it.parent as? View }.first { it.parent === rows }.performClick()
        var sheet: View? = null
        // `sheet` stays null until the newest dialog is showing and already holds the cancel
        // label, so an earlier dialog is never taken.
        SignedIn.waitFor { sheet = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.also { it.measure(0, 0); it.layout(0, 0, 1080, 1920) }
            ?.takeIf { detail.getString(R.string.cancel_cover_request) in texts(it) }; sheet != null }
        // The sheet's texts serve as the failure message, showing what it read instead.
        assertTrue(texts(sheet!!).toString(), texts(sheet!!).containsAll(listOf(detail.getString(R.string.cancel_your_request), detail.getString(R.string.you_wont_be_added_to_this_shift))))
        // The label itself may not take clicks, so the nearest ancestor with a click listener is
        // clicked.
        textViews(sheet!!).first { it.text.toString() == detail.getString(R.string.cancel_cover_request) }.let { v -> generateSequence(v as View) { it.parent as? View }.first { it.hasOnClickListeners() } }.performClick()
        SignedIn.waitFor { SignedIn.call("GET", "/calendar-items/$id/members/$me").optString("status") != "REPLACEMENT_REQUESTED" }
        // The wait only sees the status change; this pins it to ASSIGNED.
        assertEquals("ASSIGNED", SignedIn.call("GET", "/calendar-items/$id/members/$me").optString("status"))
        // her detail screen offers cover again, and back on her Personal tab the shift is still there
        rowWith(rows!!, detail.getString(R.string.request_cover))
        detail.finish()
        // The calendar list is laid out again after the detail closes, and the shift must still be
        // in it.
        SignedIn.waitFor { list.measure(0, 0); list.layout(0, 0, 1080, 1920); "Closing" in texts(list) }

        // Made an admin (by an owner, on the web), she denies her coworker Grace's cover request on the shift requests screen; Grace stays on her
        // shift, the two offers to cover it go, and the shift's row and detail no longer lead to shift requests.
        val memberships = SignedIn.call("GET", "/login/essentials").getJSONArray("memberships")
        // Each membership's organizationId is an object; the one whose id matches this
        // organization is patched to admin.
        SignedIn.call("PATCH", "/memberships/" + (0 until memberships.length()).map { memberships.getJSONObject(it) }
            .first { it.getJSONObject("organizationId").getString("id") == org }.getString("id"), JSONObject().put("isAdmin", true))
        // The route format takes only the organization id.
        CrewLinkRouter2(home).open(String.format(RouteType.SCHEDULE_REQUEST_ADMIN_VIEW.mFormattableFormat, org))
        val screen = Robolectric.buildActivity(OrganizationShiftRequestActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        ApproveCoverTest.tap(screen, detail.getString(R.string.deny))
        // A safe cast, because the newest dialog may not yet be an AlertDialog.
        SignedIn.waitFor { (ShadowDialog.getLatestDialog() as? android.app.AlertDialog)?.isShowing == true }
        (ShadowDialog.getLatestDialog() as android.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        SignedIn.waitFor { SignedIn.call("GET", "/calendar-items/$hedge/members/$grace").optString("status") != "REPLACEMENT_REQUESTED" }
        assertEquals("ASSIGNED", SignedIn.call("GET", "/calendar-items/$hedge/members/$grace").optString("status"))
        // Searches the shift's memberships JSON as text for each offerer id, so the wait ends only
        // when neither offer remains.
        SignedIn.waitFor { SignedIn.call("GET", "/calendar-items/$hedge").getJSONArray("memberships").toString().let { held -> offerers.none { it in held } } }
        screen.finish()
        // Tab index 0 is where the admin half looks for "Hedge trimming".
        calendar.toolbarBindings.tabLayout.getTabAt(0)!!.view.performClick()
        val requests = detail.getString(R.string.shift_requests)
        // Grace is still shown on the row, and the row no longer carries the shift requests label.
        SignedIn.waitFor { texts(rowWith(list, "Hedge trimming")).let { "Grace Hopper" in it && requests !in it } }
        rowWith(list, "Hedge trimming").performClick()
        val hedgeDetail = Robolectric.buildActivity(DetailActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        // The shift's own detail list must also name Grace and lack the shift requests label.
        SignedIn.waitFor { (hedgeDetail.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)?.childFragmentManager?.fragments
            ?.filterIsInstance<DetailFragment>()?.firstOrNull()?.view as RecyclerView?)?.let { it.measure(0, 0); it.layout(0, 0, 1080, 1920); texts(it) }
            .let { it != null && "Grace Hopper" in it && requests !in it } }
    }

    /**
     * A MeasureSpec that forces exactly `size` pixels, e.g. exactly(1080) for the window width.
     */
    private fun exactly(size: Int) = View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY)
}

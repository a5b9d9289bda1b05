package io.crew.calendar.detail

import com.garlelia.android.crew.ui.availability.Wizard
import android.view.View
import com.garlelia.android.crew.InstalledApplication
import com.garlelia.android.crew.R
import com.garlelia.android.crew.SignedIn
import io.crew.calendar.detail.ApproveCoverTest.Companion.approveRequestOf
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import com.garlelia.android.crew.ui.schedule.multiassign.CalendarItemHistoryActivity
import io.crew.home.calendar.texts
import io.crew.home.calendar.textViews
import com.garlelia.android.crew.routing.CrewLinkRouter2
import io.crew.constants.routing.RouteType
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * Two members asked to work an open shift; the admin denies one from the shift's detail screen (its requests, the
 * requester's review), which the item's history lists, and approves the other, adds the member with the assignment's
 * button, and the server holds them assigned. The review shows the member's hours worked and their shifts before and
 * after, from the shifts made for them, labelled; a member with no shifts, in an organization without locations, gets no labels.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = InstalledApplication::class, qualifiers = "w360dp-h640dp-xxhdpi")
class ApproveShiftRequestTest {

    @Test
    fun adminApprovesARequestToWorkAShift() {
        SignedIn.signIn()
        val org = SignedIn.organizationId
        SignedIn.call("PATCH", "/organizations/$org", JSONObject().put("domains", JSONArray(listOf("SHIFTS", "TIME_OFFS")))
            .put("settings", JSONObject().put("schedule", JSONObject())))
        val grace = Wizard.member(org)
        // the member asked, from their own device, to work the open shift
        val start = System.currentTimeMillis() + 3_600_000L
        val shift = SignedIn.call("POST", "/calendar-items", JSONObject().put("organizationId", org).put("type", "MULTI_ASSIGNEE_SHIFT")
            .put("status", "OPEN").put("name", "Barista").put("start", start).put("end", start + 4 * 3_600_000L)).getString("id")
        val alan = Wizard.member(org, "Alan Turing")
        for (member in listOf(grace, alan)) SignedIn.call("POST", "/calendar-items/$shift/members/$member", JSONObject().put("status", "ADDITION_REQUESTED"))
        // Grace worked 8 hours yesterday and works again tomorrow
        for (at in listOf(start - 27 * 3_600_000L, start + 23 * 3_600_000L)) SignedIn.call("POST", "/calendar-items", JSONObject().put("organizationId", org)
            .put("type", "MULTI_ASSIGNEE_SHIFT").put("status", "ACTIVE").put("name", "Opening").put("start", at).put("end", at + 8 * 3_600_000L)
            .put("members", JSONArray().put(JSONObject().put("userId", grace).put("type", "USER"))))
        // Alan, who has no shifts, is denied in his review; the item's history lists it
        val denied = approveRequestOf(org, shift, "Alan Turing", approve = false) { review -> review.hoursWorked.text.toString() == "Hours worked 0" && labelled(review) }
        // (the review closes once the server removed his request; the shift's detail screen's menu opens its history)
        SignedIn.waitFor { denied.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)?.childFragmentManager?.fragments?.lastOrNull().let { it != null && it !is io.crew.calendar.approval.CoverApprovalFragment } }
        val home = SignedIn.openHome()
        CrewLinkRouter2(home).open(String.format(RouteType.CALENDAR_ITEM.mFormattableFormat, org, shift))
        val item = Robolectric.buildActivity(DetailActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        SignedIn.waitFor { item.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)?.childFragmentManager?.fragments?.lastOrNull()?.view != null }
        // (a history that failed to load on a busy machine reads empty; the admin opens it again)
        var entries = emptyList<String>()
        for (attempt in 1..3) if (entries.none { it.startsWith("Alan Turing: denied") }) {
            shadowOf(item).clickMenuItem(R.id.detail_menu_history)
            val history = Robolectric.buildActivity(CalendarItemHistoryActivity::class.java, shadowOf(item).nextStartedActivity).setup().get()
            val shown = { history.window.decorView.run { measure(exactly(1080), exactly(1920)); layout(0, 0, 1080, 1920) }; texts(history.bindings.historyList) }
            runCatching { SignedIn.waitFor(20) { shown().any { it.startsWith("Alan Turing: denied") } } }
            entries = shown()
            history.finish()
        }
        assertEquals(entries.toString(), true, entries.any { it.startsWith("Alan Turing: denied") })
        // the requester's row opens the review, whose approve button the server's APPROVE shows; approved, the
        // member is picked and the assignment's button adds them, closing the request
        val detail = approveRequestOf(org, shift, "Grace Hopper") { review ->
            review.hoursWorked.text.toString() == "Hours worked 8" && review.scheduleRange.text.isNotEmpty() && review.detail.text.isNotEmpty()
                && labelled(review, "Prior shift", "Next shift") }
        var assignment: app.databinding4.AssignmentListBinding? = null
        SignedIn.waitFor {
            val list = detail.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)?.childFragmentManager?.fragments
                ?.filterIsInstance<io.crew.calendar.assignment.AssignmentFragment>()?.firstOrNull()?.view
            assignment = list?.let { androidx.databinding.DataBindingUtil.getBinding(it) }
            assignment?.actionButton?.isEnabled == true }
        assignment!!.actionButton.performClick()
        SignedIn.waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.add_and_close_button).performClick()
        SignedIn.waitFor { runCatching { SignedIn.call("GET", "/calendar-items/$shift/members/$grace").optString("status") }.getOrNull() == "ASSIGNED" }
    }

    /** Laid out at 1080x1920, just the labels [shown] show, each reading its words right above the value it names, and no two texts of the review overlap. */
    private fun labelled(review: app.databinding4.ApprovalRequestBinding, vararg shown: String): Boolean {
        review.root.rootView.run { measure(exactly(1080), exactly(1920)); layout(0, 0, 1080, 1920) }
        fun box(v: View) = IntArray(2).also { v.getLocationOnScreen(it) }.let { android.graphics.Rect(it[0], it[1], it[0] + v.width, it[1] + v.height) }
        review.run { listOf(Triple(primaryLocationLabel, "Primary location", organizationName), Triple(priorShiftLabel, "Prior shift", scheduleRange),
            Triple(priorShiftOrganizationLabel, "Prior shift location", scheduleNote), Triple(nextShiftLabel, "Next shift", detail), Triple(nextShiftOrganizationLabel, "Next shift location", shiftNote)) }
            .forEach { (label, words, value) -> assertEquals(words, label.text.toString()); assertEquals(words, words in shown, label.isShown)
                if (words in shown) assertEquals("$words at ${box(label)}, its value at ${box(value)}", true, value.isShown && box(label).bottom <= box(value).top && box(value).top - box(label).bottom < label.height) }
        val texts = textViews(review.root).filter { it.isShown }.map { box(it) }
        texts.forEachIndexed { i, a -> texts.drop(i + 1).forEach { b -> assertEquals("$a overlaps $b", false, android.graphics.Rect.intersects(a, b)) } }
        return true
    }

    private fun exactly(size: Int) = View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY)
}

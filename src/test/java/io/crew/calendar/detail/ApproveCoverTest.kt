package io.crew.calendar.detail

import com.garlelia.android.crew.ui.availability.Wizard
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.garlelia.android.crew.InstalledApplication
import com.garlelia.android.crew.R
import com.garlelia.android.crew.SignedIn
import com.garlelia.android.crew.routing.CrewLinkRouter2
import com.garlelia.android.crew.ui.schedule.multiassign.CalendarItemHistoryActivity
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
 * A coworker asked for cover (RequestCoverTest) and another offered it; the admin opens the
 * shift's requests from its detail screen, approves the request, picks the offer, approves it on the
 * review, and the offer's member takes the requester's place on the shift.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = InstalledApplication::class)
class ApproveCoverTest {

    @Test
    fun adminApprovesACoverOffer() {
        SignedIn.signIn()
        val org = SignedIn.organizationId
        SignedIn.call("PATCH", "/organizations/$org", JSONObject().put("domains", JSONArray(listOf("SHIFTS", "TIME_OFFS", "SHIFT_COVERS")))
            .put("settings", JSONObject().put("schedule", JSONObject())))
        val (grace, alan) = listOf("Grace Hopper", "Alan Turing").map { name ->
            Wizard.member(org, name)
        }
        val start = System.currentTimeMillis() + 3_600_000L
        val shift = SignedIn.call("POST", "/calendar-items", JSONObject().put("organizationId", org).put("type", "MULTI_ASSIGNEE_SHIFT")
            .put("status", "ACTIVE").put("name", "Closing").put("start", start).put("end", start + 4 * 3_600_000L)
            .put("members", JSONArray().put(JSONObject().put("userId", grace).put("type", "USER")))).getString("id")
        // Grace asks for cover and Alan offers it, each from their own device
        SignedIn.call("POST", "/calendar-items/$shift/members/$grace", JSONObject().put("status", "REPLACEMENT_REQUESTED"))
        SignedIn.call("POST", "/calendar-items/$shift/members/$alan", JSONObject().put("status", "ADDITION_REQUESTED").put("replacingUserId", grace))
        // The review shows the approve button once the server's shift details of the offer list APPROVE for the admin; approving swaps the members.
        approveRequestOf(org, shift, "Alan Turing")
        SignedIn.waitFor { SignedIn.call("GET", "/calendar-items/$shift").getJSONArray("memberships").toString().let { "\"$grace\"" !in it && "ASSIGNED" in it } }
        assertEquals("ASSIGNED", SignedIn.call("GET", "/calendar-items/$shift/members/$alan").getString("status"))
        // the shift's history, from its detail screen's menu, names both members whose place the approval changed
        // (a history that failed to load on a busy machine reads empty; the admin opens it again)
        val home = SignedIn.openHome()
        CrewLinkRouter2(home).open(String.format(RouteType.CALENDAR_ITEM.mFormattableFormat, org, shift))
        val item = Robolectric.buildActivity(DetailActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        SignedIn.waitFor { item.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)?.childFragmentManager?.fragments?.lastOrNull()?.view != null }
        val changed = listOf("Alan Turing: assigned", "Grace Hopper: unassigned")
        var entries = emptyList<String>()
        for (attempt in 1..3) if (!changed.all { e -> entries.any { it.startsWith(e) } }) {
            shadowOf(item).clickMenuItem(R.id.detail_menu_history)
            val history = Robolectric.buildActivity(CalendarItemHistoryActivity::class.java, shadowOf(item).nextStartedActivity).setup().get()
            val shown = { history.window.decorView.run { measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)); layout(0, 0, 1080, 1920) }; textViews(history.bindings.historyList).map { it.text.toString() } }
            runCatching { SignedIn.waitFor(20) { changed.all { e -> shown().any { it.startsWith(e) } } } }
            entries = shown()
            history.finish()
        }
        assertEquals(entries.toString(), true, changed.all { e -> entries.any { it.startsWith(e) } })
    }

    companion object {
    /** From the home, opens [shift]'s requests, the request of [name] and approves it (or with [approve] false denies it) in its review (shown once the server lists APPROVE and [shows] holds). */
    internal fun approveRequestOf(org: String, shift: String, name: String, approve: Boolean = true, shows: (app.databinding4.ApprovalRequestBinding) -> Boolean = { true }): DetailActivity {
        val home = SignedIn.openHome()
        CrewLinkRouter2(home).open(String.format(RouteType.CALENDAR_ITEM.mFormattableFormat, org, shift))
        val detail = Robolectric.buildActivity(DetailActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        tap(detail, detail.getString(R.string.shift_requests))
        // (one request's row reads Approve request, several's Approve requests)
        tap(detail, detail.getString(R.string.approve_request), detail.getString(R.string.approve_requests))
        tap(detail, name)
        var approval: app.databinding4.ApprovalRequestBinding? = null
        SignedIn.waitFor {
            val review = detail.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)?.childFragmentManager?.fragments
                ?.filterIsInstance<io.crew.calendar.approval.CoverApprovalFragment>()?.firstOrNull()?.view
            approval = review?.let { androidx.databinding.DataBindingUtil.getBinding(it) }
            approval?.alternateButton?.visibility == View.VISIBLE && shows(approval!!) }
        (if (approve) approval!!.alternateButton else approval!!.actionButton).performClick()
        return detail
    }

    /** Taps the text [text] (one of them) on [activity]'s screen once it shows. */
    fun tap(activity: android.app.Activity, vararg text: String) {
        val root = activity.window.decorView
        SignedIn.waitFor { root.measure(0, 0); root.layout(0, 0, 1080, 1920); textViews(root).any { it.text.toString() in text } }
        // the text, or the row holding it, takes the tap
        var v: View? = textViews(root).first { it.text.toString() in text }
        while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
        v!!.performClick()
    }

    private fun textViews(view: View): List<TextView> = when (view) {
        is TextView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { textViews(view.getChildAt(it)) }
        else -> emptyList()
    }
    }
}

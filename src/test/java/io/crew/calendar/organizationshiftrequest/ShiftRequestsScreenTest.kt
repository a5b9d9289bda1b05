package io.crew.calendar.organizationshiftrequest

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.garlelia.android.crew.InstalledApplication
import com.garlelia.android.crew.R
import com.garlelia.android.crew.SignedIn
import com.garlelia.android.crew.routing.CrewLinkRouter2
import com.garlelia.android.crew.ui.availability.Wizard
import io.crew.calendar.assignment.AssignmentFragment
import io.crew.calendar.approval.CoverApprovalFragment
import io.crew.calendar.coverage.CalendarCoverageActivity
import io.crew.calendar.detail.ApproveCoverTest.Companion.tap
import io.crew.calendar.shiftrequest.ShiftRequestFragment
import io.crew.constants.routing.RouteType
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * The admin opens the organization's shift requests from its link. The list's first row reads "Get shift
 * coverage" and its tap opens coverage; Back from a request's assignment goes back to the list; approving a cover and
 * then a request each returns to the list, which shows what is left.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = InstalledApplication::class, qualifiers = "w360dp-h640dp-xxhdpi")
class ShiftRequestsScreenTest {

    @Test
    fun adminApprovesACoverAndARequestOnTheShiftRequestsScreen() {
        SignedIn.signIn()
        val org = SignedIn.organizationId
        SignedIn.call("PATCH", "/organizations/$org", JSONObject().put("domains", JSONArray(listOf("SHIFTS", "TIME_OFFS", "SHIFT_COVERS")))
            .put("settings", JSONObject().put("schedule", JSONObject())))
        val (grace, alan, kate) = listOf("Grace Hopper", "Alan Turing", "Katherine Johnson").map { Wizard.member(org, it) }
        val start = System.currentTimeMillis() + 3_600_000L
        fun shift(status: String, name: String, members: JSONArray) = SignedIn.call("POST", "/calendar-items", JSONObject().put("organizationId", org)
            .put("type", "MULTI_ASSIGNEE_SHIFT").put("status", status).put("name", name).put("start", start).put("end", start + 4 * 3_600_000L)
            .put("members", members)).getString("id")
        // Grace asks for cover and Alan offers it; Katherine asks to work an open shift; each from their own device
        val closing = shift("ACTIVE", "Closing", JSONArray().put(JSONObject().put("userId", grace).put("type", "USER")))
        SignedIn.call("POST", "/calendar-items/$closing/members/$grace", JSONObject().put("status", "REPLACEMENT_REQUESTED"))
        SignedIn.call("POST", "/calendar-items/$closing/members/$alan", JSONObject().put("status", "ADDITION_REQUESTED").put("replacingUserId", grace))
        val barista = shift("OPEN", "Barista", JSONArray())
        SignedIn.call("POST", "/calendar-items/$barista/members/$kate", JSONObject().put("status", "ADDITION_REQUESTED"))
        shift("OPEN", "Dishwasher", JSONArray()) // the admin's own open shift, which no one asked for yet, names her

        val home = SignedIn.openHome()
        CrewLinkRouter2(home).open(String.format(RouteType.SCHEDULE_REQUEST_ADMIN_VIEW.mFormattableFormat, org))
        val screen = Robolectric.buildActivity(OrganizationShiftRequestActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        val cover = "Alan Turing requested to cover Grace Hopper"
        val request = "Katherine Johnson requested to work"
        fun current(): Fragment? = screen.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)?.childFragmentManager?.primaryNavigationFragment
        fun list(): RecyclerView? = (current() as? ShiftRequestFragment)?.view as? RecyclerView
        fun rows(): List<String> { screen.window.decorView.run { measure(0, 0); layout(0, 0, 1080, 1920) }
            return list()?.let { texts(it).filter { it.isShown }.map { it.text.toString() } }.orEmpty() }
        fun approve(rowTitle: String, name: String) {
            val row = (0 until list()!!.childCount).map { list()!!.getChildAt(it) }.first { r -> texts(r).any { it.text.toString() == rowTitle } }
            row.findViewById<View>(R.id.primary_button).performClick()
            tap(screen, name)
            SignedIn.waitFor { ((current() as? CoverApprovalFragment)?.view?.let { androidx.databinding.DataBindingUtil.getBinding<app.databinding4.ApprovalRequestBinding>(it) })
                ?.alternateButton?.takeIf { it.visibility == View.VISIBLE }?.performClick() != null }
        }

        // the first row reads what it does, and a tap on it opens coverage
        SignedIn.waitFor { rows().containsAll(listOf(cover, request, "Ada Lovelace is seeking people to work")) }
        val first = list()!!.getChildAt(0)
        assertEquals("Get shift coverage", (first as? TextView)?.text?.toString())
        assertEquals(true, first.isShown && first.height > 0)
        tap(screen, "Get shift coverage")
        assertEquals(CalendarCoverageActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)

        // Back from the cover's assignment goes back one step, to the list
        (0 until list()!!.childCount).map { list()!!.getChildAt(it) }.first { r -> texts(r).any { it.text.toString() == cover } }
            .findViewById<View>(R.id.primary_button).performClick()
        SignedIn.waitFor { current() is AssignmentFragment }
        screen.onBackPressed()
        SignedIn.waitFor { rows().contains(cover) }
        assertFalse(screen.isFinishing)

        // approving the cover returns to the list, which still shows the request
        approve(cover, "Alan Turing")
        SignedIn.waitFor { rows().let { request in it && cover !in it } }
        assertEquals("ASSIGNED", SignedIn.call("GET", "/calendar-items/$closing/members/$alan").getString("status"))

        // approving the request, and adding Katherine with the assignment's button, returns to the list without it
        approve(request, "Katherine Johnson")
        SignedIn.waitFor { (current() as? AssignmentFragment)?.view?.findViewById<View>(R.id.action_button)?.isEnabled == true }
        current()!!.requireView().findViewById<View>(R.id.action_button).performClick()
        SignedIn.waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.add_and_close_button).performClick()
        SignedIn.waitFor { rows().let { "Get shift coverage" in it && request !in it } }
        assertEquals("ASSIGNED", SignedIn.call("GET", "/calendar-items/$barista/members/$kate").getString("status"))
        assertFalse(screen.isFinishing)
    }

    private fun texts(view: View): List<TextView> = when (view) {
        is TextView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}

package calendar.filter.ui

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garlelia.android.crew.InstalledApplication
import com.garlelia.android.crew.R
import com.garlelia.android.crew.SignedIn
import android.content.DialogInterface
import io.crew.calendar.detail.DetailActivity
import io.crew.calendar.detail.DetailFragment
import io.crew.home.calendar.CalendarFragment
import io.crew.home.calendar.rowWith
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

/** On the Calendar tab, the filter's requestable-shifts choice leaves the open shift shown and hides the person's assigned one; its
 * pending-requests choice lists the shifts holding a request still waiting for an answer (hers to work the open shift, her cover request, a
 * coworker's cover request) on the Team tab, and those of them the Personal tab shows. */
@RunWith(RobolectricTestRunner::class)
@Config(application = InstalledApplication::class)
class CalendarFilterTest {

    @Test
    fun requestableFilterHidesAssignedShifts() {
        SignedIn.signIn(admin = false)
        val org = SignedIn.organizationId
        SignedIn.call("PATCH", "/organizations/$org", JSONObject().put("domains", JSONArray(listOf("SHIFTS", "TIME_OFFS", "SHIFT_COVERS")))
            .put("settings", JSONObject().put("schedule", JSONObject())))
        val start = System.currentTimeMillis() + 3_600_000L
        SignedIn.call("POST", "/calendar-items", JSONObject().put("organizationId", org).put("type", "MULTI_ASSIGNEE_SHIFT")
            .put("status", "OPEN").put("name", "Barista").put("start", start).put("end", start + 4 * 3_600_000L))
        SignedIn.call("POST", "/calendar-items", JSONObject().put("organizationId", org).put("type", "MULTI_ASSIGNEE_SHIFT")
            .put("status", "ACTIVE").put("name", "Closing").put("start", start).put("end", start + 4 * 3_600_000L)
            .put("members", JSONArray().put(JSONObject().put("userId", SignedIn.userId).put("type", "USER"))))
        // her shift with no request, and her coworker Grace's shift, on which Grace asks for cover
        val grace = SignedIn.call("POST", "/users", JSONObject().put("firstName", "Grace").put("lastName", "Hopper")).getString("id")
        val ids = listOf("Lawn mowing" to SignedIn.userId, "Hedge trimming" to grace).map { (name, member) -> SignedIn.call("POST", "/calendar-items", JSONObject()
            .put("organizationId", org).put("type", "MULTI_ASSIGNEE_SHIFT").put("status", "ACTIVE").put("name", name).put("start", start).put("end", start + 4 * 3_600_000L)
            .put("members", JSONArray().put(JSONObject().put("userId", member).put("type", "USER")))).getString("id") }
        SignedIn.call("POST", "/calendar-items/${ids[1]}/members/$grace", JSONObject().put("status", "REPLACEMENT_REQUESTED"))
        val home = SignedIn.openHome()
        val calendar = SignedIn.calendarTab(home)
        val list = calendar!!.requireView().findViewById<RecyclerView>(R.id.recycler)
        SignedIn.waitFor(20) { shown(list).containsAll(listOf("Barista", "Closing")) }
        // From each shift's detail screen she asks to work Barista and asks cover for Closing, and confirms.
        for ((name, action) in listOf("Barista" to home.getString(R.string.request_shift), "Closing" to home.getString(R.string.request_cover))) {
            rowWith(list, name).performClick()
            val detail = Robolectric.buildActivity(DetailActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
            var rows: RecyclerView? = null
            SignedIn.waitFor { rows = detail.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)?.childFragmentManager?.fragments
                ?.filterIsInstance<DetailFragment>()?.firstOrNull()?.view as RecyclerView?; rows != null }
            textViews(rowWith(rows!!, action)).first { it.text.toString() == action }.performClick()
            SignedIn.waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
            (ShadowDialog.getLatestDialog() as android.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        // laid out at 1080x1920: the filter button, with its words, lies above the list
        home.window.decorView.let { it.measure(exactly(1080), exactly(1920)); it.layout(0, 0, 1080, 1920) }
        calendar!!.bindings.filterContainer.let { assertTrue("filter button ${it.width}x${it.height}", it.width > 0 && it.height > 0 && calendar!!.bindings.filterText.width > 0 && y(list) >= y(it) + it.height) }

        // The filter button opens the filter; its shifts box shows the shift choices, requestable shifts are chosen and applied.
        calendar!!.bindings.filterContainer.performClick()
        var filter: CalendarFilterFragment? = null
        SignedIn.waitFor { filter = home.supportFragmentManager.fragments.filterIsInstance<CalendarFilterFragment>().firstOrNull(); filter?.view != null }
        SignedIn.waitFor { filter!!.bindings.showRequestableCheckBox.visibility == View.VISIBLE }
        filter!!.bindings.showRequestableCheckBox.performClick()
        SignedIn.waitFor { filter!!.bindings.pendingRadio.isShown }
        // laid out at 1080x1920: the requestable choice reads its word inside its group; Apply and Clear all read theirs
        filter!!.requireDialog().window!!.decorView.let { it.measure(exactly(1080), exactly(1920)); it.layout(0, 0, 1080, 1920) }
        assertTrue(filter!!.bindings.run { "requestable ${pendingRadio.width} '${pendingRadio.text}' in ${pendingRadio.parent}, apply ${titleView.width} '${titleView.text}', clear ${subtitleView.width}" }, filter!!.bindings.run { pendingRadio.width > 0 && pendingRadio.text.toString() == home.getString(R.string.event_requestable_shifts) && pendingRadio.parent === locationRadioGroup
            && titleView.width > 0 && titleView.text.toString() == home.getString(R.string.apply) && subtitleView.width > 0 && subtitleView.text.toString() == home.getString(R.string.clear_all) })
        filter!!.bindings.pendingRadio.performClick()
        SignedIn.waitFor { filter!!.bindings.pendingRadio.isChecked }
        filter!!.bindings.titleView.performClick()
        SignedIn.waitFor { "Closing" !in shown(list) }
        assertEquals(true, "Barista" in shown(list))
        // The filter button counts the one filter chosen.
        assertEquals(home.resources.getQuantityString(R.plurals.n_filters, 1, 1), calendar!!.bindings.filterText.text.toString())

        // Laid out on a phone's screen, the app bar's Personal tab is tapped; the filter then offers the assigned shifts.
        home.window.decorView.let { it.measure(exactly(1080), exactly(1920)); it.layout(0, 0, 1080, 1920) }
        val personal = calendar!!.toolbarBindings.tabLayout.getTabAt(1)!!.view
        assertEquals(true, personal.width > 0 && personal.height > 0)
        personal.performClick()
        val applied = filter
        calendar!!.bindings.filterContainer.performClick()
        SignedIn.waitFor { filter = home.supportFragmentManager.fragments.filterIsInstance<CalendarFilterFragment>().firstOrNull { it !== applied }; filter?.view != null }
        SignedIn.waitFor { filter!!.bindings.assignedShiftsRadio.visibility == View.VISIBLE }

        // There pending requests lists Barista and Closing, and on the Team tab Grace's Hedge trimming too; never Lawn mowing.
        filter!!.bindings.showRequestableCheckBox.performClick()
        applyPending(filter!!, list, setOf("Barista", "Closing"))
        val personalFilter = filter
        calendar!!.toolbarBindings.tabLayout.getTabAt(0)!!.view.performClick()
        calendar!!.bindings.filterContainer.performClick()
        SignedIn.waitFor { filter = home.supportFragmentManager.fragments.filterIsInstance<CalendarFilterFragment>().firstOrNull { it !== applied && it !== personalFilter }; filter?.view != null }
        applyPending(filter!!, list, setOf("Barista", "Closing", "Hedge trimming"))
    }

    private fun applyPending(filter: CalendarFilterFragment, list: RecyclerView, expected: Set<String>) {
        SignedIn.waitFor { filter.bindings.requestableRadio.isShown }
        filter.bindings.requestableRadio.performClick()
        SignedIn.waitFor { filter.bindings.requestableRadio.isChecked }
        filter.bindings.titleView.performClick()
        SignedIn.waitFor { shown(list).let { s -> listOf("Barista", "Closing", "Hedge trimming", "Lawn mowing").filter { it in s }.toSet() == expected } }
    }

    private fun exactly(size: Int) = View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY)

    private fun y(view: View) = IntArray(2).also { view.getLocationInWindow(it) }[1]

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun shown(list: RecyclerView): List<String> { list.measure(0, 0); list.layout(0, 0, 1080, 1920); return texts(list) }
}

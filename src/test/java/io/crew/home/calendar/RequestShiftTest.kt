package io.crew.home.calendar

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garlelia.android.crew.InstalledApplication
import com.garlelia.android.crew.R
import com.garlelia.android.crew.SignedIn
import io.crew.calendar.detail.DetailActivity
import io.crew.calendar.detail.DetailFragment
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import com.garlelia.android.crew.ui.schedule.multiassign.CalendarItemHistoryActivity
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** From the Calendar tab a member opens an open shift's detail screen and requests the shift; the server holds the request, and the
 * shift offers it no more. A shift made with two assignees shows them working; made an admin, she releases it and unassigns the other,
 * and its history lists both. */
@RunWith(RobolectricTestRunner::class)
@Config(application = InstalledApplication::class)
class RequestShiftTest {

    @Test
    fun memberRequestsAnOpenShiftFromTheCalendarTab() {
        SignedIn.signIn(admin = false)
        val org = SignedIn.organizationId
        SignedIn.call("PATCH", "/organizations/$org", JSONObject().put("domains", JSONArray(listOf("SHIFTS", "TIME_OFFS")))
            .put("settings", JSONObject().put("schedule", JSONObject())))
        val start = System.currentTimeMillis() + 3_600_000L
        val shiftId = SignedIn.call("POST", "/calendar-items", JSONObject().put("organizationId", org).put("type", "MULTI_ASSIGNEE_SHIFT")
            .put("status", "OPEN").put("name", "Barista").put("start", start).put("end", start + 4 * 3_600_000L)).getString("id")
        val grace = SignedIn.call("POST", "/users", JSONObject().put("firstName", "Grace").put("lastName", "Hopper")).getString("id")
        SignedIn.call("POST", "/calendar-items", JSONObject().put("organizationId", org).put("type", "MULTI_ASSIGNEE_SHIFT").put("status", "ACTIVE")
            .put("name", "Closing").put("start", start).put("end", start + 4 * 3_600_000L).put("members", JSONArray(listOf(SignedIn.userId, grace)
                .map { JSONObject().put("userId", it).put("type", "USER") })))
        val home = SignedIn.openHome()
        val calendar = SignedIn.calendarTab(home)
        assertEquals(true, "2 working" in texts(rowWith(calendar!!.requireView().findViewById(R.id.recycler), "Closing")))
        // The shift's row in the calendar opens its detail screen.
        rowWith(calendar!!.requireView().findViewById(R.id.recycler), "Barista").performClick()
        val next = shadowOf(home).nextStartedActivity
        assertEquals(DetailActivity::class.java.name, next.component!!.className)
        val detail = Robolectric.buildActivity(DetailActivity::class.java, next).setup().get()
        var list: RecyclerView? = null
        SignedIn.waitFor {
            list = detail.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)?.childFragmentManager?.fragments
                ?.filterIsInstance<DetailFragment>()?.firstOrNull()?.view as RecyclerView?; list != null }
        // The member asks for the open shift and confirms; the server holds the request.
        val request = detail.getString(R.string.request_shift)
        textViews(rowWith(list!!, request)).first { it.text.toString() == request }.performClick()
        SignedIn.waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        (ShadowDialog.getLatestDialog() as android.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        SignedIn.waitFor { runCatching { SignedIn.call("GET", "/calendar-items/$shiftId/members/${SignedIn.userId}").optString("status") }.getOrNull() == "ADDITION_REQUESTED" }
        SignedIn.waitFor { list!!.measure(0, 0); list!!.layout(0, 0, 1080, 1920); request !in texts(list!!) }
        // The detail menu's history lists the item's creation and the request.
        shadowOf(detail).clickMenuItem(R.id.detail_menu_history)
        val history = Robolectric.buildActivity(CalendarItemHistoryActivity::class.java, shadowOf(detail).nextStartedActivity).setup().get()
        // laid out at 1080x1920 each frame, as a device does (the entries arrive after the first frame)
        val frame = { history.window.decorView.let { it.measure(exactly(1080), exactly(1920)); it.layout(0, 0, 1080, 1920) } }
        frame()
        SignedIn.waitFor { frame(); texts(history.bindings.historyList)
            .let { t -> t.any { it.startsWith("Created the item Barista") } && t.any { it.startsWith("Ada Lovelace: addition requested") } } }
        // the list takes the screen's room under the header (its entries are added without measuring it again)
        val content = history.findViewById<View>(android.R.id.content)
        history.bindings.historyList.let { assertEquals(y(content) + content.height, y(it) + it.height) }
        // An owner makes her an admin (on the web). On Closing her own row's sheet releases her shift and Grace's row's
        // unassigns Grace (Unassign shift); its history lists both.
        val memberships = SignedIn.call("GET", "/login/essentials").getJSONArray("memberships")
        SignedIn.call("PATCH", "/memberships/" + (0 until memberships.length()).map { memberships.getJSONObject(it) }
            .first { it.getJSONObject("organizationId").getString("id") == org }.getString("id"), JSONObject().put("isAdmin", true))
        rowWith(calendar!!.requireView().findViewById(R.id.recycler), "Closing").performClick()
        val closing = Robolectric.buildActivity(DetailActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        SignedIn.waitFor { list = closing.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)?.childFragmentManager?.fragments
            ?.filterIsInstance<DetailFragment>()?.firstOrNull()?.view as RecyclerView?; list != null }
        for (name in listOf("Ada Lovelace", "Grace Hopper")) {
            // (the member's row: the list's child that holds the name_view with the name)
            generateSequence(rowWith(list!!, name).let { textViews(list!!).first { it.id == R.id.name_view && it.text.toString() == name } } as View) { it.parent as? View }
                .first { it.parent === list }.performClick()
            var unassign: View? = null
            SignedIn.waitFor { unassign = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.let { sheet ->
                sheet.measure(exactly(1080), exactly(1920)); sheet.layout(0, 0, 1080, 1920)
                textViews(sheet).firstOrNull { it.text.toString() == closing.getString(R.string.unassign_shift) } }; unassign != null }
            unassign!!.performClick()
            SignedIn.waitFor { list!!.measure(0, 0); list!!.layout(0, 0, 1080, 1920); name !in texts(list!!) }
        }
        shadowOf(closing).clickMenuItem(R.id.detail_menu_history)
        val closed = Robolectric.buildActivity(CalendarItemHistoryActivity::class.java, shadowOf(closing).nextStartedActivity).setup().get()
        SignedIn.waitFor { closed.window.decorView.let { it.measure(exactly(1080), exactly(1920)); it.layout(0, 0, 1080, 1920) }
            listOf("Ada Lovelace: released", "Grace Hopper: unassigned").all { e -> texts(closed.bindings.historyList).any { it.startsWith(e) } } }
    }

    private fun y(view: View) = IntArray(2).also { view.getLocationInWindow(it) }[1]

    private fun exactly(size: Int) = View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY)
}

internal fun textViews(view: View): List<TextView> = when (view) {
    is TextView -> listOf(view)
    is ViewGroup -> (0 until view.childCount).flatMap { textViews(view.getChildAt(it)) }
    else -> emptyList()
}

internal fun texts(view: View) = textViews(view).map { it.text.toString() }

/** The list's row that shows [text], once the list shows it. */
internal fun rowWith(list: RecyclerView, text: String): View {
    // (the calendar fetches its weeks one every five seconds, the current week first)
    SignedIn.waitFor(20) { list.measure(0, 0); list.layout(0, 0, 1080, 1920); text in texts(list) }
    return (0 until list.childCount).map { list.getChildAt(it) }.first { text in texts(it) }
}

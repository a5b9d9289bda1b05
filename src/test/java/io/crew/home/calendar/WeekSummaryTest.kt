package io.crew.home.calendar

import com.garlelia.android.crew.ui.availability.Wizard
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import com.garlelia.android.crew.InstalledApplication
import com.garlelia.android.crew.R
import com.garlelia.android.crew.SignedIn
import com.garlelia.android.crew.ui.calendaritem.edit.EditCalendarItemActivity
import com.garlelia.android.crew.ui.schedule.AvatarWithShiftAvailability
import io.crew.calendar.detail.DetailActivity
import io.crew.calendar.detail.DetailFragment
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The server works out each member's week from the shifts held. An admin's calendar shows the week card with their
 * hours scheduled, which follow a new shift; a shift's detail shows each member's hours scheduled, and its edit form each
 * member's ring, their share of a 40-hour week. */
@RunWith(RobolectricTestRunner::class)
@Config(application = InstalledApplication::class, qualifiers = "w360dp-h640dp-xxhdpi")
class WeekSummaryTest {

    @Test
    fun weekCardDetailAndFormFollowTheShiftsHeld() {
        SignedIn.signIn()
        val org = SignedIn.organizationId
        SignedIn.call("PATCH", "/organizations/$org", JSONObject().put("domains", JSONArray(listOf("SHIFTS", "TIME_OFFS")))
            .put("settings", JSONObject().put("schedule", JSONObject())))
        val grace = Wizard.member(org)
        // the admin, on the web, schedules themself and Grace for four hours
        // in an hour, or, late on a Sunday, earlier that day, so that both shifts fall in this week (weeks from Monday, in UTC)
        val monday = java.time.LocalDate.now(java.time.ZoneOffset.UTC).with(java.time.temporal.TemporalAdjusters.next(java.time.DayOfWeek.MONDAY))
        val start = minOf(System.currentTimeMillis() + 3_600_000L, monday.atStartOfDay(java.time.ZoneOffset.UTC).toInstant().toEpochMilli() - 8 * 3_600_000L)
        val shift = { name: String, from: Long, hours: Int, members: List<String> -> SignedIn.call("POST", "/calendar-items", JSONObject()
            .put("organizationId", org).put("type", "MULTI_ASSIGNEE_SHIFT").put("status", "ACTIVE").put("name", name).put("start", from)
            .put("end", from + hours * 3_600_000L).put("members", JSONArray(members.map { JSONObject().put("userId", it).put("type", "USER") }))) }
        val closing = shift("Closing", start, 4, listOf(SignedIn.userId, grace)).getString("id")
        val home = SignedIn.openHome()
        val calendar = SignedIn.calendarTab(home)
        val rows = calendar!!.requireView().findViewById<RecyclerView>(R.id.recycler)
        val scheduled = { (0 until rows.adapter!!.itemCount).mapNotNull { ((rows.adapter as CalendarViewItemAdapter).getItemAt(it) as? CalendarViewItem2.WageSummary)?.timeScheduledMs } }
        // the week card shows the admin's four hours; a new shift of theirs, two hours more, and it shows six
        SignedIn.waitFor(30) { scheduled() == listOf(4 * 3_600_000L) }
        // Grace asks for cover (on her phone); she still holds the shift, so her row below reads its four hours
        SignedIn.call("POST", "/calendar-items/$closing/members/$grace", JSONObject().put("status", "REPLACEMENT_REQUESTED"))
        shift("Opening", start + 5 * 3_600_000L, 2, listOf(SignedIn.userId))
        SignedIn.waitFor(30) { scheduled() == listOf(6 * 3_600_000L) }

        // The shift's detail shows each member's hours scheduled that week.
        rowWith(rows, "Closing").performClick()
        val detail = Robolectric.buildActivity(DetailActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        var list: RecyclerView? = null
        SignedIn.waitFor { list = detail.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)?.childFragmentManager?.fragments
            ?.filterIsInstance<DetailFragment>()?.firstOrNull { it.isResumed }?.view as RecyclerView?; list != null }
        SignedIn.waitFor { list!!.measure(0, 0); list!!.layout(0, 0, 1080, 1920)
            texts(list!!).let { t -> t.any { "6 hr scheduled" in it } && t.any { "4 hr scheduled" in it } } }

        // Its edit form lists the members, each with a ring of their share of the week: 6 and 4 hours of 40.
        shadowOf(detail).clickMenuItem(R.id.detail_menu_edit)
        var next: android.content.Intent? = null
        SignedIn.waitFor { next = shadowOf(detail).nextStartedActivity ?: shadowOf(home).nextStartedActivity; next?.component?.className == EditCalendarItemActivity::class.java.name }
        val edit = Robolectric.buildActivity(EditCalendarItemActivity::class.java, next).setup().get()
        SignedIn.waitFor(20) { edit.window.decorView.let { it.measure(exactly(1080), exactly(1920)); it.layout(0, 0, 1080, 1920) }
            val members = edit.findViewById<RecyclerView>(R.id.members) ?: return@waitFor false
            val rings = (0 until members.childCount).map { members.getChildAt(it).findViewById<AvatarWithShiftAvailability>(R.id.shift_summary_avatar) }
                .filter { it.isShown }.map { it.findViewById<ProgressBar>(R.id.shift_availibility) }
            rings.filter { it.isShown && it.width > 0 }.map { it.progress }.sorted() == listOf(10, 15) }
        // the members list spans the form, each member's row as wide
        val members = edit.findViewById<RecyclerView>(R.id.members)
        assertTrue("${members.width} ${members.getChildAt(0).width}", members.width == (members.parent as android.view.View).width && members.width >= 1000 && members.getChildAt(0).width == members.width)
    }

    private fun exactly(size: Int) = android.view.View.MeasureSpec.makeMeasureSpec(size, android.view.View.MeasureSpec.EXACTLY)
}

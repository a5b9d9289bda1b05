/*
 * Drives a non-admin member through the get-coverage screen against the server that SignedIn
 * calls. It sets up the organization and two shifts, routes from the home screen to
 * CalendarCoverageActivity, and checks that only the shift assigned to the user is listed. It also
 * checks that the screen spans the width below the toolbar, that a row starts DetailActivity for
 * that shift, and that the add menu item starts CreateCalendarItemActivity. Each check polls with
 * SignedIn.waitFor, because screens fill in after setup.
 */
package io.crew.calendar.coverage

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garlelia.android.crew.InstalledApplication
import com.garlelia.android.crew.R
import com.garlelia.android.crew.SignedIn
import com.garlelia.android.crew.routing.CrewLinkRouter2
import com.garlelia.android.crew.ui.calendaritem.create.CreateCalendarItemActivity
import io.crew.calendar.detail.DetailActivity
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

/** Get coverage lists the person's assigned shifts (not others' open ones); a row opens the shift to cover, and its add action the shift form. */
@RunWith(RobolectricTestRunner::class)
@Config(application = InstalledApplication::class)
class CoverageTest {

    @Test
    fun listsMyShiftsAndOpensOne() {
        // A non-admin user, so the list must come from the user's own assignments and not from the
        // admin's view of open shifts.
        SignedIn.signIn(admin = false)
        val org = SignedIn.organizationId
        // The organization gets the shift, time-off and shift-cover domains and an empty schedule
        // settings object before any item is created or screen opened.
        SignedIn.call("PATCH", "/organizations/$org", JSONObject().put("domains", JSONArray(listOf("SHIFTS", "TIME_OFFS", "SHIFT_COVERS")))
            .put("settings", JSONObject().put("schedule", JSONObject())))
        // Start is one hour from now (3_600_000 ms), and both shifts end four hours later.
        val start = System.currentTimeMillis() + 3_600_000L
        // The ACTIVE shift's only member is the signed-in user; its id is kept to compare with the
        // detail intent's extra.
        val mine = SignedIn.call("POST", "/calendar-items", JSONObject().put("organizationId", org).put("type", "MULTI_ASSIGNEE_SHIFT")
            .put("status", "ACTIVE").put("name", "Closing").put("start", start).put("end", start + 4 * 3_600_000L)
            .put("members", JSONArray().put(JSONObject().put("userId", SignedIn.userId).put("type", "USER")))).getString("id")
        // The OPEN shift has the same times and no members, and it must stay off the list.
        SignedIn.call("POST", "/calendar-items", JSONObject().put("organizationId", org).put("type", "MULTI_ASSIGNEE_SHIFT")
            .put("status", "OPEN").put("name", "Opening").put("start", start).put("end", start + 4 * 3_600_000L))
        val home = SignedIn.openHome()
        // The calendar tab loads the organization's calendar.
        SignedIn.waitFor { home.bindings.tabLayout.tabCount > 2 }
        // The wait for more than two tabs guarantees that index 2 exists, so getTabAt does not
        // return null.
        home.bindings.tabLayout.getTabAt(2)!!.select()
        // The router starts the coverage screen from home, so the next step reads the intent from
        // home's shadow.
        CrewLinkRouter2(home).open(String.format(RouteType.INTERNAL_GET_COVERAGE.mFormattableFormat, org))
        val coverage = Robolectric.buildActivity(CalendarCoverageActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        var list: RecyclerView? = null
        // The recycler may not exist right after setup, so it is looked up until found.
        SignedIn.waitFor { list = coverage.findViewById(R.id.recycler); list != null }
        // A RecyclerView adds its rows only during layout, so every poll re-measures and lays it
        // out at 1080x1920 before it reads the texts.
        SignedIn.waitFor(20) { list!!.measure(0, 0); list!!.layout(0, 0, 1080, 1920); "Closing" in texts(list!!) }
        // This runs only after the assigned shift appeared, so the open shift's absence reflects a
        // loaded list.
        assertEquals(false, "Opening" in texts(list!!))
        // Laid out at 1080x1920, the coverage screen lies under the toolbar, across the screen (not beside the toolbar).
        coverage.window.decorView.let { it.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)); it.layout(0, 0, 1080, 1920) }
        // The container must start at x = 0, span 1080 px and begin at or below the toolbar's
        // bottom edge.
        coverage.findViewById<View>(R.id.fragment_container).let { assertEquals(true, it.left == 0 && it.width == 1080 && it.top >= coverage.findViewById<View>(R.id.toolbar).bottom) }
        assertEquals(1080, list!!.width) // the shift list spans it
        (0 until list!!.childCount).map { list!!.getChildAt(it) }.first { "Closing" in texts(it) }.performClick()
        // The click may start the activity from the coverage screen or through home, so both
        // shadows are polled; reading an intent removes it from the queue.
        var next: android.content.Intent? = null
        SignedIn.waitFor { next = shadowOf(coverage).nextStartedActivity ?: shadowOf(home).nextStartedActivity; next?.component?.className == DetailActivity::class.java.name }
        // The extra must be the id of the ACTIVE shift created above.
        assertEquals(mine, next!!.getStringExtra("calendarItemId"))

        // Its add action opens the shift form for today.
        shadowOf(coverage).clickMenuItem(R.id.coverage_menu_add)
        SignedIn.waitFor { next = shadowOf(coverage).nextStartedActivity ?: shadowOf(home).nextStartedActivity; next?.component?.className == CreateCalendarItemActivity::class.java.name }
        // The form is asked for an assigned shift.
        assertEquals("assigned_shift", next!!.getStringExtra("type"))
    }

    /**
     * Collects the texts of all TextViews under the view, depth-first; views that are neither
     * TextViews nor groups add nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}

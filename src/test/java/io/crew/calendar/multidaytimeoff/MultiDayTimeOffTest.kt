package io.crew.calendar.multidaytimeoff

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garlelia.android.crew.InstalledApplication
import com.garlelia.android.crew.R
import com.garlelia.android.crew.SignedIn
import com.garlelia.android.crew.routing.CrewLinkRouter2
import io.crew.calendar.detail.DetailActivity
import io.crew.constants.routing.RouteType
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The calendar's multi-day time-off link lists who has approved time off that day; a row opens the time off. */
@RunWith(RobolectricTestRunner::class)
@Config(application = InstalledApplication::class)
class MultiDayTimeOffTest {

    @Test
    fun listsApprovedTimeOffOfTheDay() {
        SignedIn.signIn()
        val org = SignedIn.organizationId
        SignedIn.call("PATCH", "/organizations/$org", JSONObject().put("domains", JSONArray(listOf("SHIFTS", "TIME_OFFS")))
            .put("settings", JSONObject().put("schedule", JSONObject())))
        // The person's profile name, which the list shows for their time off.
        SignedIn.call("PATCH", "/users/${SignedIn.userId}", JSONObject().put("profile", JSONObject().put("fullName", "Ada Lovelace")))
        val day = DateTime.now().plusDays(2).withTimeAtStartOfDay()
        val id = SignedIn.call("POST", "/calendar-items", JSONObject().put("organizationId", org).put("type", "TIME_OFF").put("status", "APPROVED")
            .put("start", day.minusDays(1).millis).put("end", day.plusDays(2).millis)).getString("id")
        SignedIn.call("POST", "/calendar-items", JSONObject().put("organizationId", org).put("type", "TIME_OFF").put("status", "PENDING")
            .put("start", day.minusDays(1).millis).put("end", day.plusDays(2).millis))
        val home = SignedIn.openHome()
        // The calendar tab loads the organization's calendar, from which its multi-day time-off row opens the list.
        SignedIn.waitFor { home.bindings.tabLayout.tabCount > 2 }
        home.bindings.tabLayout.getTabAt(2)!!.select()
        CrewLinkRouter2(home).open(String.format(RouteType.MULTI_DAY_TIMEOFF.mFormattableFormat, org, day.withZone(DateTimeZone.UTC)))
        val activity = Robolectric.buildActivity(MultiDayTimeOffActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler)
        SignedIn.waitFor(20) { list.measure(0, 0); list.layout(0, 0, 1080, 1920); "Ada Lovelace" in texts(list) }
        // One row for the approved time off (the pending one is left out), under its header.
        assertEquals(2, list.adapter!!.itemCount)
        // The header's top line reads the day, and its status how many have time off.
        val header = (0 until list.childCount).map { list.getChildAt(it) }.first { it.findViewById<View>(R.id.title_date) != null }
        assertEquals(app.util3.DateTimeHelper.formatShortCalendarItemDate(day, day.zone), header.findViewById<TextView>(R.id.title_date).text.toString())
        assertEquals(activity.getString(R.string.n_employees_have_time_off, 1, 1), header.findViewById<TextView>(R.id.status).text.toString())
        val row = (0 until list.childCount).map { list.getChildAt(it) }.first { "Ada Lovelace" in texts(it) }
        row.performClick()
        var next: android.content.Intent? = null
        SignedIn.waitFor { next = shadowOf(activity).nextStartedActivity ?: shadowOf(home).nextStartedActivity; next?.component?.className == DetailActivity::class.java.name }
        assertEquals(id, next!!.getStringExtra("calendarItemId"))
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}

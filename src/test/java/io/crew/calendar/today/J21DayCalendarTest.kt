package io.crew.calendar.today

import com.garlelia.android.crew.InstalledApplication
import com.garlelia.android.crew.SignedIn
import com.garlelia.android.crew.routing.CrewLinkRouter2
import io.crew.calendar.coverage.CalendarCoverageActivity
import io.crew.calendar.coverage.CoverageFragment
import io.crew.constants.routing.RouteType
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** J21: the personal-calendar link opens the day calendar and the get-coverage link opens coverage, each with its fragment. */
@RunWith(RobolectricTestRunner::class)
@Config(application = InstalledApplication::class)
class J21DayCalendarTest {

    @Test
    fun dayCalendarAndCoverageOpen() {
        SignedIn.signIn()
        val org = SignedIn.organizationId
        SignedIn.call("PATCH", "/organizations/$org", JSONObject().put("domains", JSONArray(listOf("SHIFTS", "TIME_OFFS", "SHIFT_COVERS"))).put("settings", JSONObject().put("schedule", JSONObject())))
        val home = SignedIn.openHome()
        CrewLinkRouter2(home).open(String.format(RouteType.DAY_CALENDAR.mFormattableFormat, org))
        val day = Robolectric.buildActivity(CalendarTodayActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        SignedIn.waitFor { day.supportFragmentManager.fragments.any { it is TodayFragment && it.isResumed } }

        CrewLinkRouter2(home).open(String.format(RouteType.INTERNAL_GET_COVERAGE.mFormattableFormat, org))
        val coverage = Robolectric.buildActivity(CalendarCoverageActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        SignedIn.waitFor { coverage.supportFragmentManager.fragments.any { it is CoverageFragment && it.isResumed } }
    }
}

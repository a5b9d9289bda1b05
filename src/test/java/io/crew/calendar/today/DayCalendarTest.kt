package io.crew.calendar.today

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garlelia.android.crew.InstalledApplication
import com.garlelia.android.crew.R
import com.garlelia.android.crew.SignedIn
import com.garlelia.android.crew.ui.calendaritem.create.CreateCalendarItemActivity
import com.garlelia.android.crew.routing.CrewLinkRouter2
import io.crew.calendar.coverage.CalendarCoverageActivity
import io.crew.calendar.coverage.CoverageFragment
import io.crew.constants.routing.RouteType
import org.joda.time.DateTime
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The personal-calendar link opens the day calendar, which lists the person's two shifts of the day across the screen under its days (each its name above its date), with get cover and request time off under them, each opening its form for the day; a day with nothing says so; the get-coverage link opens coverage. */
@RunWith(RobolectricTestRunner::class)
@Config(application = InstalledApplication::class, qualifiers = "en-rGB-w360dp-h640dp-xxhdpi")
class DayCalendarTest {

    @Test
    fun dayCalendarAndCoverageOpen() {
        SignedIn.signIn()
        val org = SignedIn.organizationId
        SignedIn.call("PATCH", "/organizations/$org", JSONObject().put("domains", JSONArray(listOf("SHIFTS", "TIME_OFFS", "SHIFT_COVERS"))).put("settings", JSONObject().put("schedule", JSONObject())))
        // the person's two shifts of the day, as the server holds them
        val midnight = DateTime().withTimeAtStartOfDay().millis
        for ((name, hour) in listOf("Opening" to 8, "Closing" to 16)) {
            SignedIn.call("POST", "/calendar-items", JSONObject().put("organizationId", org).put("type", "MULTI_ASSIGNEE_SHIFT")
                .put("status", "ACTIVE").put("name", name).put("start", midnight + hour * 3_600_000L).put("end", midnight + (hour + 4) * 3_600_000L)
                .put("members", JSONArray().put(JSONObject().put("userId", SignedIn.userId).put("type", "USER"))))
        }
        val home = SignedIn.openHome()
        CrewLinkRouter2(home).open(String.format(RouteType.DAY_CALENDAR.mFormattableFormat, org))
        val day = Robolectric.buildActivity(CalendarTodayActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        SignedIn.waitFor { day.supportFragmentManager.fragments.any { it is TodayFragment && it.isResumed } }
        val list = day.supportFragmentManager.fragments.filterIsInstance<TodayFragment>().first().bindings.recycler
        SignedIn.waitFor { texts(list).containsAll(listOf("Opening", "Closing")) }
        // Laid out at 1080x1920: each day column reads its day above its date, and the day's list spans the screen.
        day.window.decorView.let { it.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)); it.layout(0, 0, 1080, 1920) }
        day.supportFragmentManager.fragments.filterIsInstance<TodayFragment>().first().dayViews.forEach { assertEquals("'${it.title.text}' ${it.title.bottom}, '${it.value.text}' ${it.value.top}",
            true, it.title.text.isNotEmpty() && it.value.text.isNotEmpty() && it.value.top >= it.title.bottom) }
        // In this Monday-first week (en-GB) today's date stands under today's weekday.
        val now = DateTime()
        assertEquals(listOf(now.dayOfWeek().getAsShortText(java.util.Locale.getDefault())), day.supportFragmentManager.fragments.filterIsInstance<TodayFragment>().first().dayViews
            .filter { it.value.text.toString() == now.dayOfMonth.toString() }.map { it.title.text.toString() })
        // The day's list and its rows span the screen, measured again as the activity lays them out.
        (0 until list.childCount).forEach { list.getChildAt(it).requestLayout() }
        day.window.decorView.let { it.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)); it.layout(0, 0, 1080, 1920) }
        assertEquals(List(list.childCount + 1) { 1080 }, listOf(list.width) + (0 until list.childCount).map { list.getChildAt(it).width })
        // Under the day's items, get cover and request time off read what they do, and each opens its form for the day.
        val today = day.supportFragmentManager.fragments.filterIsInstance<TodayFragment>().first()
        for ((button, words, type) in listOf(Triple(today.bindings.getShiftCover, R.string.get_cover, "cover"), Triple(today.bindings.getTimeOff, R.string.request_time_off, "time_off"))) {
            assertEquals(listOf(true, listOf(day.getString(words))), listOf(button.isShown && button.width > 0, texts(button)))
            button.performClick()
            var next: Intent? = null
            SignedIn.waitFor { next = shadowOf(day).nextStartedActivity ?: shadowOf(home).nextStartedActivity; next?.component?.className == CreateCalendarItemActivity::class.java.name }
            assertEquals(type, next!!.getStringExtra("type"))
        }
        // A day with nothing on it says so.
        today.dayViews.first { it.indicator.visibility != View.VISIBLE }.root.performClick()
        SignedIn.waitFor { today.bindings.emptyState.isShown }
        day.window.decorView.let { it.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)); it.layout(0, 0, 1080, 1920) }
        assertEquals(listOf(true, listOf(day.getString(R.string.calendar_day_empty))), listOf(today.bindings.emptyState.height > 0, texts(today.bindings.emptyState)))

        CrewLinkRouter2(home).open(String.format(RouteType.INTERNAL_GET_COVERAGE.mFormattableFormat, org))
        val coverage = Robolectric.buildActivity(CalendarCoverageActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        SignedIn.waitFor { coverage.supportFragmentManager.fragments.any { it is CoverageFragment && it.isResumed } }
    }

    /** The texts a view shows, a list's rows laid out first. */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is RecyclerView -> { view.measure(0, 0); view.layout(0, 0, 1080, 4000); (0 until view.childCount).flatMap { texts(view.getChildAt(it)) } }
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}

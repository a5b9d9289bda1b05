/*
 * Opens the time-off form through the app's link router, checks its laid-out rows, submits it, and
 * then confirms both the server's record and the calendar tab's row. The form must be measured and
 * laid out before its views are filtered, because widths stay zero until layout. The helpers views
 * and texts walk a view tree depth-first, parent before children. calendarItemsOf reads the
 * server's list over its own HTTP call, with the same credential and token the app holds.
 */
package com.garlelia.android.crew.ui.calendaritem.create

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.config2.AppConfig2
import app.config2.getAccessToken
import com.garlelia.android.crew.InstalledApplication
import com.garlelia.android.crew.R
import com.garlelia.android.crew.SignedIn
import com.garlelia.android.crew.routing.CrewLinkRouter2
import io.crew.constants.routing.RouteType
import io.crew.home.calendar.CalendarFragment
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The calendar's create link for time off opens the form; submitting it sends the time off to the server, its requester's pending
 * request, which the calendar tab shows. */
@RunWith(RobolectricTestRunner::class)
@Config(application = InstalledApplication::class)
class CreateCalendarItemTest {

    @Test
    fun timeOffIsSubmitted() {
        SignedIn.signIn()
        val org = SignedIn.organizationId
        // Both domains and an empty schedule object are set on the server before the home screen
        // is opened.
        SignedIn.call("PATCH", "/organizations/$org", JSONObject().put("domains", JSONArray(listOf("SHIFTS", "TIME_OFFS")))
            .put("settings", JSONObject().put("schedule", JSONObject())))
        val home = SignedIn.openHome()
        // 86,400,000 ms is 24 × 3600 × 1000, so the form starts one day from now.
        val start = System.currentTimeMillis() + 86_400_000L
        // The route's format takes the organization, the item kind and the start in milliseconds,
        // in that order.
        CrewLinkRouter2(home).open(String.format(RouteType.INTERNAL_APP_CALENDAR_CREATE.mFormattableFormat, org, "time_off", start))
        // The router only records the started intent on home, so the test builds the form activity
        // from that intent itself.
        val create = Robolectric.buildActivity(CreateCalendarItemActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        SignedIn.waitFor { create.supportFragmentManager.fragments.isNotEmpty() }
        // laid out at 1080x1920, each shown row of the form has its words, and no switch shows that does nothing
        SignedIn.waitFor { create.window.decorView.let { it.measure(exactly(1080), exactly(1920)); it.layout(0, 0, 1080, 1920) }; create.findViewById<View>(R.id.name_section) != null }
        // Views without an id are named by class, for example "TextView", so the failure message
        // can still point at them.
        val name = { v: View -> if (v.id == View.NO_ID) v.javaClass.simpleName else v.resources.getResourceEntryName(v.id) }
        // A shown leaf view that is not an icon is flagged if it has zero width, is any Switch, or
        // is a plain TextView with neither text nor hint. A Switch is caught by its own clause
        // before the CompoundButton exclusion applies.
        val wordless = views(create.findViewById<View>(R.id.name_section).parent as View).filter { it.isShown && it !is ViewGroup && !name(it).endsWith("_icon")
            && (it.width == 0 || it is android.widget.Switch || it is TextView && it !is android.widget.CompoundButton && it.text.isEmpty() && it.hint.isNullOrEmpty()) }
        // Comparing against "" makes a failure print each flagged view's name and width, such as
        // "some_switch 200".
        assertEquals("", wordless.joinToString { "${name(it)} ${it.width}" })
        assertEquals("All day", create.findViewById<TextView>(R.id.option_toggle_title_text_view).text.toString())
        shadowOf(create).clickMenuItem(R.id.submit)
        var items = JSONArray()
        // Submitting does not finish at once, so the server list is fetched again until it holds
        // an item; the last fetch is kept for the checks below.
        SignedIn.waitFor { items = calendarItemsOf(org); items.length() > 0 }
        assertEquals("TIME_OFF", items.getJSONObject(0).getString("type"))
        assertEquals("PENDING", items.getJSONObject(0).getString("status"))
        assertEquals(SignedIn.userId, items.getJSONObject(0).getJSONObject("createdById").getString("id"))
        // The calendar tab shows it to its requester: a laid-out row with their name.
        home.bindings.tabLayout.getTabAt(2)!!.select()
        var calendar: CalendarFragment? = null
        SignedIn.waitFor { calendar = home.supportFragmentManager.fragments.filterIsInstance<CalendarFragment>().firstOrNull(); calendar?.view != null }
        val list = calendar!!.requireView().findViewById<RecyclerView>(R.id.recycler)
        // measure(0, 0) gives an unspecified size both ways, and the layout to 1080x1920 lets the
        // RecyclerView bind its rows before their texts are read.
        SignedIn.waitFor(20) { list.measure(0, 0); list.layout(0, 0, 1080, 1920); "Ada Lovelace" in texts(list) }
    }

    private fun exactly(size: Int) = View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY)

    private fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The organization's calendar items as the server lists them. */
    private fun calendarItemsOf(org: String): JSONArray {
        // The header has the form "CREW <credentialId>.<accessToken>", the same one
        // Wizard.heldAvailabilities builds.
        val authorization = "CREW " + AppConfig2.getInstance().getCredentialId() + "." + RuntimeEnvironment.getApplication().getAccessToken()
        val request = Request.Builder().url(InstalledApplication.server.url() + "/organizations/$org/calendar-items").header("Authorization", authorization).build()
        // use closes the response; a response with no body fails on the non-null assertion.
        return OkHttpClient().newCall(request).execute().use { JSONArray(it.body!!.string()) }
    }
}

package io.crew.home.calendar

import app.databinding2.HomeTabItemBinding
import com.garlelia.android.crew.InstalledApplication
import com.garlelia.android.crew.SignedIn
import com.garlelia.android.crew.routing.CrewLinkRouter2
import io.crew.constants.routing.RouteType
import io.crew.calendar.detail.DetailActivity
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** An organization with scheduling domains gets the Calendar tab; a calendar item's link opens its detail screen. Without them an admin's Calendar tab offers the calendar. */
@RunWith(RobolectricTestRunner::class)
@Config(application = InstalledApplication::class)
class CalendarTest {

    @Test
    fun calendarTabAndItemDetail() {
        SignedIn.signIn()
        val org = SignedIn.organizationId
        SignedIn.call("PATCH", "/organizations/$org", JSONObject().put("domains", JSONArray(listOf("SHIFTS", "TIME_OFFS"))))
        val home = SignedIn.openHome()
        SignedIn.waitFor { home.bindings.tabLayout.tabCount > 2 }
        val tab = home.bindings.tabLayout.getTabAt(2)!!
        assertEquals("Calendar", (tab.tag as HomeTabItemBinding).label.text.toString())
        tab.select()
        SignedIn.waitFor { home.supportFragmentManager.fragments.any { it is CalendarFragment } }
        // its Team / Personal tabs join the home's app bar
        SignedIn.waitFor { home.findViewById<android.widget.FrameLayout>(com.garlelia.android.crew.R.id.appbar_container).childCount > 0 }

        // The calendar opens a tapped item through its CALENDAR_ITEM link.
        CrewLinkRouter2(home).open(String.format(RouteType.CALENDAR_ITEM.mFormattableFormat, org, "item-1"))
        val next = shadowOf(home).nextStartedActivity
        assertEquals(DetailActivity::class.java.name, next.component!!.className)
        val detail = Robolectric.buildActivity(DetailActivity::class.java, next).setup().get()
        assertEquals("item-1", detail.calendarItemId)
    }

    @Test
    fun calendarTabWithoutSchedulingDomains() {
        SignedIn.signIn()
        val home = SignedIn.openHome()
        SignedIn.waitFor { home.bindings.tabLayout.tabCount > 2 }
        val tab = home.bindings.tabLayout.getTabAt(2)!!
        assertEquals("Calendar", (tab.tag as HomeTabItemBinding).label.text.toString())
        tab.select()
        var prompt: app.lantatra.LantaTraFragment? = null
        SignedIn.waitFor { prompt = home.supportFragmentManager.fragments.filterIsInstance<app.lantatra.LantaTraFragment>().firstOrNull(); prompt?.view != null }
        // The admin turns the calendar prompt down; the server holds it.
        prompt!!.bindings.dismiss.performClick()
        SignedIn.waitFor { SignedIn.call("GET", "/organizations/${SignedIn.organizationId}").optBoolean("dismissedActivateCalendarPrompt") }
    }
}

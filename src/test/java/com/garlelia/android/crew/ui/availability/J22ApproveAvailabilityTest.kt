package com.garlelia.android.crew.ui.availability

import android.view.View
import android.view.ViewGroup
import com.garlelia.android.crew.InstalledApplication
import com.garlelia.android.crew.R
import com.garlelia.android.crew.SignedIn
import io.crew.constants.routing.RouteType
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * J22: where the organization asks an admin's approval, the admin's availability link (after a
 * request, once a member entered theirs) opens the management view; the pending row's approve
 * button approves the member's availability on the server; laid out at 1080x1920 the pending row shows Approve, Review
 * and Message with no texts overlapping, and once approved the row shows none of them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = InstalledApplication::class, qualifiers = "w360dp-h640dp-xxhdpi")
class J22ApproveAvailabilityTest {

    @Test
    fun adminApprovesAPendingAvailability() {
        SignedIn.signIn(admin = true)
        val org = SignedIn.organizationId
        J22Wizard.enableAvailability(approval = true)
        // the admin asked for availability (from another device), and a member answered from theirs
        SignedIn.call("POST", "/organizations/$org/availability/requests", JSONObject())
        val member = J22Wizard.member(org)
        val availability = SignedIn.call("POST", "/organizations/$org/employee-availability/$member", JSONObject()
            .put("allDayAvailability", JSONObject().put("TUESDAY", true)).put("startDate", System.currentTimeMillis() - 60_000)
            .put("expirationState", "DATE").put("expirationDate", System.currentTimeMillis() + 30L * 24 * 3600 * 1000)).getString("id")
        val home = SignedIn.openHome()
        val manage = J22Wizard.launch(home, String.format(RouteType.ORGANIZATION_AVAILABILITY.mFormattableFormat, org))
        assertEquals(ManageAvailabilityActivity::class.java.name, manage.component!!.className)
        val root = Robolectric.buildActivity(ManageAvailabilityActivity::class.java, manage).setup().get().window.decorView
        var approve: View? = null
        SignedIn.waitFor { root.measure(exactly(1080), exactly(1920)); root.layout(0, 0, 1080, 1920)
            approve = views(root).firstOrNull { it.id == R.id.approve_button && it.isShown }; approve != null }
        val row = generateSequence(approve!!.parent as View) { it.parent as? View }.first { it.parent is androidx.recyclerview.widget.RecyclerView }
        val actions = listOf(R.id.approve_button, R.id.review_button, R.id.message_button)
        assertEquals(actions.map { true }, actions.map { row.findViewById<View>(it).isShown })
        val shown = views(row).filter { it is android.widget.TextView && it.isShown && it.width > 0 }.map { v -> IntArray(2).also { v.getLocationOnScreen(it) }.let { android.graphics.Rect(it[0], it[1], it[0] + v.width, it[1] + v.height) } }
        assertEquals(emptyList<Any>(), shown.flatMap { a -> shown.filter { b -> a !== b && android.graphics.Rect.intersects(a, b) } })
        approve!!.performClick()
        SignedIn.waitFor { SignedIn.call("GET", "/availabilities/$availability").optString("approvalStatus") == "APPROVED" }
        // The approved row shows no Approve, Review or Message.
        SignedIn.waitFor { root.measure(exactly(1080), exactly(1920)); root.layout(0, 0, 1080, 1920)
            views(root).none { it.id in actions && it.isShown } }
        // the tabs span the width under the bar, the list full width below them; the Approved tab shows Grace's row
        val (tabs, pager) = listOf(R.id.availability_tabs, R.id.availability_items_container).map { root.findViewById<View>(it) }
        assertEquals(listOf(1080, at(root.findViewById(android.R.id.content))[1], 1080, at(tabs)[1] + tabs.height, true),
            listOf(tabs.width, at(tabs)[1], pager.width, at(pager)[1], pager.height > tabs.height))
        (tabs as com.google.android.material.tabs.TabLayout).getTabAt(1)!!.view.performClick()
        // (the pager slides to the tab's page as the screen draws, so the row is looked for in that page)
        SignedIn.waitFor { root.measure(exactly(1080), exactly(1920)); root.layout(0, 0, 1080, 1920); (pager as androidx.viewpager.widget.ViewPager).currentItem == 1
            && views(pager).any { it is android.widget.TextView && it.isShown && it.text.toString() == "Grace Hopper" && (at(it)[0] + pager.scrollX) / 1080 == 1 } }
        // her row there reads the approval's time as its last update (within the minute)
        assertEquals(listOf("Availability last updated 1m Ago"), views(pager).filter { it is android.widget.TextView && it.isShown && (at(it)[0] + pager.scrollX) / 1080 == 1 }
            .map { (it as android.widget.TextView).text.toString() }.filter { it.startsWith("Availability last updated") })
    }

    @Test
    fun adminReviewsAndEditsPendingAvailabilities() {
        SignedIn.signIn(admin = true)
        val org = SignedIn.organizationId
        J22Wizard.enableAvailability(approval = true)
        SignedIn.call("POST", "/organizations/$org/availability/requests", JSONObject())
        // Grace entered Tuesday from her device, Odile Saturday from next week on
        val grace = J22Wizard.member(org)
        val now = System.currentTimeMillis()
        for ((who, day, start) in listOf(Triple(grace, "TUESDAY", now - 60_000), Triple(J22Wizard.member(org, "Odile Martin"), "SATURDAY", now + 7L * 24 * 3600 * 1000)))
            SignedIn.call("POST", "/organizations/$org/employee-availability/$who", JSONObject().put("allDayAvailability", JSONObject().put(day, true))
                .put("startDate", start).put("expirationState", "DATE").put("expirationDate", now + 30L * 24 * 3600 * 1000))
        val home = SignedIn.openHome()
        val link = String.format(RouteType.ORGANIZATION_AVAILABILITY.mFormattableFormat, org)
        // the Pending tab's row (laid out at 1080x1920) that reads [text]
        fun row(manage: android.app.Activity, text: String): View { var found: View? = null
            SignedIn.waitFor { manage.window.decorView.let { it.measure(exactly(1080), exactly(1920)); it.layout(0, 0, 1080, 1920)
                found = views(it).firstOrNull { v -> v is android.widget.TextView && v.isShown && v.height > 0 && v.text.toString() == text } }; found != null }
            return generateSequence(found) { it.parent as? View }.first { it.parent is androidx.recyclerview.widget.RecyclerView } }
        fun wizard(from: android.app.Activity): EnterAvailabilityActivity { var next: android.content.Intent? = null
            // (the screen asks its permissions first)
            SignedIn.waitFor { shadowOf(from).nextStartedActivity?.also { next = it }?.component?.className == EnterAvailabilityActivity::class.java.name }
            return Robolectric.buildActivity(EnterAvailabilityActivity::class.java, next).setup().get() }
        fun daysTitle(enter: EnterAvailabilityActivity) = J22Wizard.step<DaysOfWeekAvailabilityFragment>(enter).requireView().findViewById<android.widget.TextView>(R.id.days_of_week_title).text.toString()
        // the admin's own row reads a line; a tap opens the wizard for their own availability, its titles naming no one
        var manage = Robolectric.buildActivity(ManageAvailabilityActivity::class.java, J22Wizard.launch(home, link)).setup().get()
        row(manage, manage.getString(R.string.add_your_availability)).performClick()
        val own = wizard(manage)
        assertEquals(listOf(SignedIn.userId, "Days of the week"), listOf(own.intent.getStringExtra("userId"), daysTitle(own)))
        // Review on Odile's row (from next week) opens her pending Saturday
        row(manage, "Odile Martin").findViewById<View>(R.id.review_button).performClick()
        val week = J22Wizard.step<DaysOfWeekAvailabilityFragment>(wizard(manage)).requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.days_of_week_recycler_view)
        SignedIn.waitFor { week.rootView.let { it.measure(exactly(1080), exactly(1920)); it.layout(0, 0, 1080, 1920) }; week.findViewHolderForAdapterPosition(5) != null }
        assertEquals(true, week.findViewHolderForAdapterPosition(5)!!.itemView.findViewById<android.widget.CompoundButton>(R.id.day_availability_check_box).isChecked)
        // Review on Grace's, her titles naming her: Monday added, 10-24 hours; her one record holds them and her screen shows them at once
        manage = Robolectric.buildActivity(ManageAvailabilityActivity::class.java, J22Wizard.launch(home, link)).setup().get()
        row(manage, "Grace Hopper").findViewById<View>(R.id.review_button).performClick()
        val enter = wizard(manage)
        assertEquals("Which days can Grace Hopper work?", daysTitle(enter))
        val review = J22Wizard.enter(enter, min = "10", max = "24", name = "Grace Hopper").requireView()
        assertEquals("Review Grace Hopper's availability", review.findViewById<android.widget.TextView>(R.id.title_text).text.toString())
        review.findViewById<View>(R.id.submit_button).performClick()
        var started: android.content.Intent? = null
        SignedIn.waitFor { shadowOf(enter).nextStartedActivity?.also { started = it }?.component != null }
        val held = J22Wizard.heldAvailabilities().let { all -> (0 until all.length()).map { all.getJSONObject(it) } }.filter { it.getJSONObject("userId").getString("id") == grace }
        assertEquals(listOf(1, true, 10.0), held.flatMap { listOf(held.size, it.getJSONObject("allDayAvailability").optBoolean("MONDAY"), it.getDouble("minHoursPerWeek")) })
        val screen = Robolectric.buildActivity(UserAvailabilityActivity::class.java, started).setup().get()
        SignedIn.waitFor { screen.findViewById<android.widget.TextView>(R.id.min_max_hours).text.toString() == screen.getString(R.string.user_availability_hours_per_week, 10, 24) }
    }

    private fun at(v: View) = IntArray(2).also { v.getLocationOnScreen(it) }

    private fun exactly(size: Int) = View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY)

    private fun views(v: View): List<View> = listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()
}

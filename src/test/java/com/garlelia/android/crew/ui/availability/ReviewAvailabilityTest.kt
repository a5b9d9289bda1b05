package com.garlelia.android.crew.ui.availability

import android.view.View
import android.view.ViewGroup
import com.garlelia.android.crew.InstalledApplication
import com.garlelia.android.crew.R
import com.garlelia.android.crew.SignedIn
import io.crew.constants.routing.RouteType
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * On the admin's management view (at 1080x1920) their own row reads a line and opens the wizard for their own
 * availability; Review on a member's pending row from next week opens that record; Review on a member's pending row names
 * the member in the wizard's titles, and the changed availability is that one record's, shown at once on the member's screen.
 * (A class of its own: the app's process-wide singletons keep one test to a JVM, and ApproveAvailabilityTest's leaves
 * the pending list without members.)
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = InstalledApplication::class, qualifiers = "w360dp-h640dp-xxhdpi")
class ReviewAvailabilityTest {

    @Test
    fun adminReviewsAndEditsPendingAvailabilities() {
        SignedIn.signIn(admin = true)
        val org = SignedIn.organizationId
        Wizard.enableAvailability(approval = true)
        SignedIn.call("POST", "/organizations/$org/availability/requests", JSONObject())
        // Grace entered Tuesday from her device, Odile Saturday from next week on
        val grace = Wizard.member(org)
        val now = System.currentTimeMillis()
        for ((who, day, start) in listOf(Triple(grace, "TUESDAY", now - 60_000), Triple(Wizard.member(org, "Odile Martin"), "SATURDAY", now + 7L * 24 * 3600 * 1000)))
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
        fun daysTitle(enter: EnterAvailabilityActivity) = Wizard.step<DaysOfWeekAvailabilityFragment>(enter).requireView().findViewById<android.widget.TextView>(R.id.days_of_week_title).text.toString()
        // the admin's own row reads a line; a tap opens the wizard for their own availability, its titles naming no one
        var manage = Robolectric.buildActivity(ManageAvailabilityActivity::class.java, Wizard.launch(home, link)).setup().get()
        row(manage, manage.getString(R.string.add_your_availability)).performClick()
        val own = wizard(manage)
        assertEquals(listOf(SignedIn.userId, "Days of the week"), listOf(own.intent.getStringExtra("userId"), daysTitle(own)))
        // Review on Odile's row (from next week) opens her pending Saturday
        row(manage, "Odile Martin").findViewById<View>(R.id.review_button).performClick()
        val odile = wizard(manage)
        assertEquals(odile.getString(R.string.future_availability_days_of_week_title_with_name, "Odile Martin",
            app.util3.DateTimeHelper.dateFormatGeneralAbrWithDays(DateTime(now + 7L * 24 * 3600 * 1000), DateTimeZone.getDefault())), daysTitle(odile))
        val week = Wizard.step<DaysOfWeekAvailabilityFragment>(odile).requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.days_of_week_recycler_view)
        SignedIn.waitFor { week.rootView.let { it.measure(exactly(1080), exactly(1920)); it.layout(0, 0, 1080, 1920) }; week.findViewHolderForAdapterPosition(5) != null }
        assertEquals(true, week.findViewHolderForAdapterPosition(5)!!.itemView.findViewById<android.widget.CompoundButton>(R.id.day_availability_check_box).isChecked)
        // Review on Grace's, her titles naming her: Monday added, 10-24 hours; her one record holds them and her screen shows them at once
        manage = Robolectric.buildActivity(ManageAvailabilityActivity::class.java, Wizard.launch(home, link)).setup().get()
        row(manage, "Grace Hopper").findViewById<View>(R.id.review_button).performClick()
        val enter = wizard(manage)
        assertEquals("Which days can Grace Hopper work?", daysTitle(enter))
        val review = Wizard.enter(enter, min = "10", max = "24", name = "Grace Hopper").requireView()
        assertEquals("Review Grace Hopper's availability", review.findViewById<android.widget.TextView>(R.id.title_text).text.toString())
        review.findViewById<View>(R.id.submit_button).performClick()
        var started: android.content.Intent? = null
        SignedIn.waitFor { shadowOf(enter).nextStartedActivity?.also { started = it }?.component != null }
        val held = Wizard.heldAvailabilities().let { all -> (0 until all.length()).map { all.getJSONObject(it) } }.filter { it.getJSONObject("userId").getString("id") == grace }
        assertEquals(listOf(1, true, 10.0), held.flatMap { listOf(held.size, it.getJSONObject("allDayAvailability").optBoolean("MONDAY"), it.getDouble("minHoursPerWeek")) })
        val screen = Robolectric.buildActivity(UserAvailabilityActivity::class.java, started).setup().get()
        SignedIn.waitFor { screen.findViewById<android.widget.TextView>(R.id.min_max_hours).text.toString() == screen.getString(R.string.user_availability_hours_per_week, 10, 24) }
    }

    private fun exactly(size: Int) = View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY)

    private fun views(v: View): List<View> = listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()
}

package com.garlelia.android.crew.ui.availability

import android.view.View
import com.garlelia.android.crew.InstalledApplication
import com.garlelia.android.crew.R
import com.garlelia.android.crew.SignedIn
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A member follows their availability link through the intro and every step of the
 * enter-availability wizard (days, a day's times, two time ranges on another day, weekly hours, shift hours, end date)
 * to the review; the submitted availability reaches the server and the member's own view shows it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = InstalledApplication::class)
class AvailabilityTest {

    @Test
    fun memberEntersAvailabilityThroughTheWizard() {
        SignedIn.signIn(admin = false)
        val enter = Wizard.openWizard(notes = true)
        // laid out at 1080x1920, the days step's notes read Notes above a field across the screen
        val days = Wizard.step<DaysOfWeekAvailabilityFragment>(enter).requireView()
        SignedIn.waitFor { days.rootView.let { it.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)); it.layout(0, 0, 1080, 1920) }
            days.findViewById<View?>(R.id.notes_form) != null }
        val (notesLabel, notesField) = listOf(R.id.notes_label, R.id.notes_form).map { days.findViewById<android.widget.TextView>(it) }
        org.junit.Assert.assertTrue("'${notesLabel.text}' ${notesField.width}", notesLabel.text.toString() == "Notes" && notesField.width >= 540 && notesField.top >= notesLabel.bottom)
        val review = Wizard.enter(enter, min = "13", max = "37", ranges = true) as ReviewAvailabilityFragment
        assertEquals(enter.getString(R.string.availability_hours_desired, 13, 37),
            review.requireView().findViewById<android.widget.TextView>(R.id.hours_desired_text).text.toString())
        review.requireView().findViewById<View>(R.id.submit_button).performClick()
        var started: android.content.Intent? = null
        SignedIn.waitFor { shadowOf(enter).nextStartedActivity?.also { started = it }?.component != null }
        assertEquals(UserAvailabilityActivity::class.java.name, started!!.component!!.className)
        val held = Wizard.heldAvailabilities().getJSONObject(0)
        assertEquals(true, held.getJSONObject("allDayAvailability").getBoolean("MONDAY"))
        val tuesday = held.getJSONObject("availabilityRanges").getJSONArray("TUESDAY")
        assertEquals("[9, 13, 14, 18]", (0 until tuesday.length()).flatMap { r -> listOf("startTime", "endTime").map { tuesday.getJSONObject(r).getJSONObject(it).getInt("hour") } }.toString())
        assertEquals(13.0, held.getDouble("minHoursPerWeek"), 0.0)
        assertEquals(37.0, held.getDouble("maxHoursPerWeek"), 0.0)
        assertEquals(3.0, held.getDouble("minHoursPerShift"), 0.0)
        assertEquals(7.0, held.getDouble("maxHoursPerShift"), 0.0)
        // the member's own view, opened as the wizard opens it, shows what was entered
        val own = Robolectric.buildActivity(UserAvailabilityActivity::class.java, started).setup().get()
        val hoursText = own.getString(R.string.user_availability_hours_per_week, 13, 37)
        SignedIn.waitFor { own.findViewById<android.widget.TextView>(R.id.min_max_hours).text.toString() == hoursText }
        // laid out at a phone's size, the hours lie under the member's name (every line lay at the screen's top-left)
        own.window.decorView.let { it.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)); it.layout(0, 0, 1080, 1920) }
        org.junit.Assert.assertTrue(own.findViewById<View>(R.id.min_max_hours).top >= own.findViewById<View>(R.id.user_name).bottom)
        // Monday's row reads its availability under the day's name
        val (day, hours) = listOf(R.id.day, R.id.day_availability).map { own.findViewById<android.widget.TextView>(it) }
        org.junit.Assert.assertTrue("'${day.text}' ${day.bottom}, '${hours.text}' ${hours.top}", day.text == "Monday" && hours.text.isNotEmpty() && hours.top >= day.bottom)
        // the weekday list spans the screen, each day's row as wide
        val week = own.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.days_of_week_recycler_view)
        org.junit.Assert.assertTrue("${week.width} ${week.getChildAt(0).width}", week.width == 1080 && week.getChildAt(0).width == 1080)
    }
}

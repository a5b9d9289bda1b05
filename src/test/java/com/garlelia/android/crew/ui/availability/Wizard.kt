package com.garlelia.android.crew.ui.availability

import android.view.View
import app.config2.getAccessToken
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.garlelia.android.crew.R
import com.garlelia.android.crew.SignedIn
import com.garlelia.android.crew.routing.CrewLinkRouter2
import io.crew.constants.routing.RouteType
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Test steps shared by the availability tests: the organization's availability settings and the wizard's screens. */
object Wizard {

    /** The organization's availability settings with every step of the wizard in use (and an admin's approval where [approval]). */
    fun enableAvailability(approval: Boolean = false, notes: Boolean = false) {
        SignedIn.call("PATCH", "/organizations/${SignedIn.organizationId}", JSONObject().put("settings", JSONObject()
            .put("availability", JSONObject().put("enabled", true).put("structuredAvailabilityEnabled", true).put("requireAdminApproval", approval).put("notesEnabled", notes)
                .put("minHoursPerShift", 1).put("maxHoursPerShift", 12).put("minHoursPerWeek", 1).put("maxHoursPerWeek", 40)
                .put("allowFutureAvailabilities", true))))
    }

    /** The screen the availability [link] leads to from [home], through the launch screen (which finishes itself). */
    fun launch(home: android.app.Activity, link: String): android.content.Intent {
        CrewLinkRouter2(home).open(link)
        val launch = Robolectric.buildActivity(AvailabilityLaunchActivity::class.java, shadowOf(home).nextStartedActivity).setup()
        var dest: android.content.Intent? = null
        SignedIn.waitFor { shadowOf(launch.get()).nextStartedActivity?.also { dest = it }?.component != null }
        // it finished itself, which on a device destroys it
        launch.pause().stop().destroy()
        return dest!!
    }

    /** A member of the organization, made on the server (their own sign-up and joining). */
    fun member(org: String, name: String = "Grace Hopper"): String {
        val member = SignedIn.call("POST", "/users", JSONObject().put("profile", JSONObject().put("fullName", name))
            .put("firstName", name.substringBefore(' ')).put("lastName", name.substringAfter(' '))).getString("id")
        SignedIn.call("POST", "/memberships", JSONObject().put("organizationId", org).put("userId", member)
            .put("fromId", JSONObject().put("id", org).put("entityType", "organization"))
            .put("toId", JSONObject().put("id", member).put("entityType", "user")).put("isAdmin", false))
        return member
    }

    /** The availabilities the server holds (a list, which SignedIn.call does not read), as the signed-in person asks. */
    fun heldAvailabilities(): org.json.JSONArray {
        val auth = "CREW " + app.config2.AppConfig2.getInstance().getCredentialId() + "." +
            org.robolectric.RuntimeEnvironment.getApplication().getAccessToken()
        val request = okhttp3.Request.Builder().url(com.garlelia.android.crew.InstalledApplication.server.url() + "/availabilities")
            .header("Authorization", auth).build()
        return okhttp3.OkHttpClient().newCall(request).execute().use { org.json.JSONArray(it.body!!.string()) }
    }

    /** The member's availability link, from the app's start, through the intro to the wizard. */
    fun openWizard(notes: Boolean = false): EnterAvailabilityActivity {
        enableAvailability(notes = notes)
        val home = SignedIn.openHome()
        CrewLinkRouter2(home).open(String.format(RouteType.USER_AVAILABILITY.mFormattableFormat, SignedIn.organizationId, SignedIn.userId))
        val next = shadowOf(home).nextStartedActivity
        assertEquals(AvailabilityLaunchActivity::class.java.name, next.component!!.className)
        val launch = Robolectric.buildActivity(AvailabilityLaunchActivity::class.java, next).setup().get()
        var dest: android.content.Intent? = null
        SignedIn.waitFor { shadowOf(launch).nextStartedActivity?.also { dest = it }?.component != null }
        assertEquals(NonAdminAvailabilityIntroActivity::class.java.name, dest!!.component!!.className)
        val intro = Robolectric.buildActivity(NonAdminAvailabilityIntroActivity::class.java, dest).setup().get()
        intro.findViewById<View>(R.id.share_your_availability_button).performClick()
        return Robolectric.buildActivity(EnterAvailabilityActivity::class.java, shadowOf(intro).nextStartedActivity).setup().get()
    }

    fun current(enter: EnterAvailabilityActivity): Fragment? =
        enter.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment

    inline fun <reified T : Fragment> step(enter: EnterAvailabilityActivity): T {
        var f: Fragment? = null
        SignedIn.waitFor { current(enter).also { f = it } is T && f!!.view != null }
        return f as T
    }

    /** Types [value] into the field that the label starting with [label] names, as a person reads the screen. */
    fun type(root: View, label: String, value: String) {
        val labels = ArrayList<View>().also { root.findViewsWithText(it, label, View.FIND_VIEWS_WITH_TEXT) }
        val field = labels.first { (it as android.widget.TextView).text.startsWith(label) }.labelFor
        root.findViewById<EditText>(field).setText(value)
    }

    /** On the day's times step, picks [hours] under Start Time and End Time, a time range a pair, adding a range for each pair
     * after the first; answers what the ranges read. */
    fun pickTimes(enter: EnterAvailabilityActivity, hours: List<Int>): () -> List<String> {
        val times = step<TimesOfDayAvailabilityFragment>(enter).requireView()
        val slots = times.findViewById<RecyclerView>(R.id.time_slots)
        val field = { row: Int, id: Int -> times.rootView.let { it.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)); it.layout(0, 0, 1080, 1920) }
            slots.findViewHolderForAdapterPosition(row)?.itemView?.findViewById<android.widget.TextView>(id) }
        hours.forEachIndexed { i, hour ->
            if (i > 0 && i % 2 == 0) times.findViewById<View>(R.id.add_more_availability_button).performClick()
            var under: View? = null
            SignedIn.waitFor { field(i / 2, if (i % 2 == 0) R.id.duration_text else R.id.title_text).also { under = it } != null }
            under!!.performClick()
            (org.robolectric.shadows.ShadowDialog.getLatestDialog() as android.app.TimePickerDialog).run { updateTime(hour, 0); getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick() }
        }
        return { (0 until hours.size / 2).flatMap { row -> listOf(R.id.duration_text, R.id.title_text).map { field(row, it)?.text.toString() } } }
    }

    /** Monday all day, weekly hours [min]..[max], 3..7 hours a shift, no end date; answers the screen reached. With [slot], a
     * time range added first reads across the screen at 1080x1920, its Start Time and End Time apart. With [ranges], Tuesday
     * 9:00 AM - 1:00 PM and 2:00 PM - 6:00 PM, each time picked under Start Time or End Time and read where it was picked.
     * With [name], the shift step's labels name that person (an admin's Review of theirs). */
    fun enter(enter: EnterAvailabilityActivity, min: String, max: String, slot: Boolean = false, ranges: Boolean = false, name: String? = null): Fragment {
        val days = step<DaysOfWeekAvailabilityFragment>(enter).requireView()
        val list = days.findViewById<RecyclerView>(R.id.days_of_week_recycler_view)
        SignedIn.waitFor { list.findViewHolderForAdapterPosition(0) != null }
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.day_availability_check_box).performClick()
        // the all-day switch reads its words
        org.junit.Assert.assertEquals(enter.getString(R.string.all_day), step<TimesOfDayAvailabilityFragment>(enter).requireView().findViewById<android.widget.Switch>(R.id.all_day_switch).text.toString())
        if (slot) {
            val times = step<TimesOfDayAvailabilityFragment>(enter).requireView()
            times.findViewById<View>(R.id.add_more_availability_button).performClick()
            val slots = times.findViewById<RecyclerView>(R.id.time_slots)
            SignedIn.waitFor { times.rootView.let { it.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)); it.layout(0, 0, 1080, 1920) }
                slots.childCount > 0 }
            val (start, end) = listOf(R.id.duration_text, R.id.title_text).map { slots.getChildAt(0).findViewById<android.widget.TextView>(it) }
            org.junit.Assert.assertTrue("${slots.width} ${start.text} ${start.right} ${end.text} ${end.left}", slots.width == 1080 && slots.getChildAt(0).width == 1080
                && start.text == "Start Time" && end.text == "End Time" && start.right <= end.left)
        }
        step<TimesOfDayAvailabilityFragment>(enter).requireView().findViewById<View>(R.id.all_day_switch).performClick()
        shadowOf(enter).clickMenuItem(R.id.submit)
        if (ranges) {
            val week = step<DaysOfWeekAvailabilityFragment>(enter).requireView().findViewById<RecyclerView>(R.id.days_of_week_recycler_view)
            SignedIn.waitFor { week.findViewHolderForAdapterPosition(1) != null }
            week.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.day_availability_check_box).performClick()
            val read = pickTimes(enter, listOf(9, 13, 14, 18))
            SignedIn.waitFor { read() == listOf("9:00 AM", "1:00 PM", "2:00 PM", "6:00 PM") }
            shadowOf(enter).clickMenuItem(R.id.submit)
        }
        step<DaysOfWeekAvailabilityFragment>(enter).requireView().findViewById<View>(R.id.next_button).performClick()
        val hours = step<MinMaxHoursAvailabilityFragment>(enter).requireView()
        type(hours, enter.getString(R.string.availability_minimum_hours_label), min)
        type(hours, enter.getString(R.string.availability_maximum_hours_label), max)
        hours.findViewById<View>(R.id.save_button).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        if (current(enter) is MinMaxHoursAvailabilityFragment) return current(enter)!!
        val shift = step<MinMaxShiftAvailabilityFragment>(enter).requireView()
        type(shift, if (name == null) enter.getString(R.string.availability_min_shift_description) else enter.getString(R.string.availability_min_shift_description_with_name, name), "3")
        type(shift, if (name == null) enter.getString(R.string.availability_availability_max_shift_description) else enter.getString(R.string.availability_max_shift_description_with_name, name), "7")
        shift.findViewById<View>(R.id.apply_button).performClick()
        val end = step<EndDateAvailabilityFragment>(enter).requireView()
        end.findViewById<View>(R.id.never_radio_button).performClick()
        end.findViewById<View>(R.id.next_button).performClick()
        return step<ReviewAvailabilityFragment>(enter)
    }
}
